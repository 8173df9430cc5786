package app.util

/**
 * Plain concatenation, so the type must end in '/': "video/" + "mp4" gives "video/mp4".
 */
object MimeTypeUtils {
    // A mime type from its top-level type ("video/") and its subtype.
    fun join(type: String, subtype: String): String = type + subtype
}
