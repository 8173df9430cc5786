package app.streams

import app.util.MimeUtils
import java.io.InputStream

/** The name NetworkCallback uses for reading a response body; the reading is MimeUtils'. */
object StreamUtils {
    /** The whole stream as UTF-8 text; closes it. */
    fun read(stream: InputStream): String = MimeUtils.readText(stream, Charsets.UTF_8)
}
