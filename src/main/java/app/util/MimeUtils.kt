package app.util

import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File
import java.io.InputStream
import java.nio.charset.Charset

/** File names and extensions of media URLs, and small file helpers. */
object MimeUtils {
    /** The extension of the URL's file name ("mp4"), or "" when it has none. */
    fun getExtension(url: String): String = MimeTypeMap.getFileExtensionFromUrl(url).lowercase()

    /** The last segment of the URL's path, or "" when it has none. */
    fun getFileName(url: String): String = Uri.parse(url).lastPathSegment ?: ""

    /** The URL's file name with only letters, digits, '.', '-' and '_' kept, "media" when empty. */
    fun toFileName(url: String): String =
        getFileName(url).replace(Regex("[^A-Za-z0-9._-]"), "_").ifEmpty { "media" }

    /** Deletes the file, or the folder with everything in it. */
    fun delete(file: File): Boolean = file.deleteRecursively()

    /**
     * use closes the stream even when reading throws. The whole body is held in memory as bytes
     * before decoding, so a large stream costs its full size.
     */
    fun readText(stream: InputStream, charset: Charset): String =
        stream.use { it.readBytes().toString(charset) }
}
