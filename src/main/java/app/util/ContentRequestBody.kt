/*
 * Adapts four payload shapes to OkHttp's RequestBody. contentLength, contentType and writeTo each
 * branch on the same kind, so length, type and bytes come from one source. The secondary
 * constructor wraps an existing body as kind 3, with its media type in content.
 */
package app.util

import java.io.File
import java.io.IOException
import kotlin.jvm.internal.Ref
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ByteString
import okio.source

// kind: 0 = string content, 1 = file, 2 = byte string, otherwise a wrapped request body.
public class ContentRequestBody : RequestBody {

    /**
     * Set once at construction; any value other than 0, 1 or 2 takes the else branches, which
     * treat value as a RequestBody.
     */
    val kind:    Int
    val content: Any
    val value:   Any

    constructor(kind: Int, value: Any, content: Any) : super() {
        this.kind = kind
        this.value = value
        this.content = content
    }

    public constructor(payload: RequestBody, content: MediaType) : this(3, payload, content)

    // Writes the UTF-8 content into the sink, or only counts its bytes when countOnly is set.
    fun measureContent(sink: BufferedSink?, countOnly: Boolean): Long {
        // When counting, a throwaway Buffer keeps the sink untouched; when writing, the bytes go
        // straight into the sink's buffer.
        val sizeBuffer = if (countOnly) Buffer() else sink!!.buffer
        // toByteArray encodes as UTF-8, so "héllo" gives 6 bytes, not 5 characters.
        val byteArray = (content as String).toByteArray()
        sizeBuffer.write(byteArray, 0, byteArray.size)
        return if (countOnly) {
            val byteCount = sizeBuffer.size
            // Frees the temporary buffer once its size has been read.
            sizeBuffer.clear()
            byteCount
        } else {
            0L
        }
    }

    override fun contentLength(): Long = when (kind) {
        0    -> measureContent(null, true)
        1    -> (content as File).length()
        2    -> (content as ByteString).size.toLong()
        else -> (value as RequestBody).contentLength()
    }

    override fun contentType(): MediaType? = when (kind) {
        // For string content, the media type string is held inside a Ref.ObjectRef in value, and a
        // malformed type gives null.
        0    -> ((value as Ref.ObjectRef<*>).element as String).toMediaTypeOrNull()
        1    -> value as MediaType
        2    -> value as MediaType
        else -> content as MediaType
    }

    @Throws(IOException::class)
    override fun writeTo(bufferedSink: BufferedSink) {
        when (kind) {
            0 -> measureContent(bufferedSink, false)
            // use closes the file source even when writeAll throws.
            1 -> {
                (content as File).source().use { sourceStream ->
                    bufferedSink.writeAll(sourceStream)
                }
            }
            2 -> bufferedSink.write(content as ByteString)
            else -> (value as RequestBody).writeTo(bufferedSink)
        }
    }
}
