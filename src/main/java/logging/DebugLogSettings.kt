package logging

import android.util.Log

/**
 * Settings of the app's debug log: the tag it writes under and whether it writes at all. The
 * application sets both at start; DebugLog writes through here.
 */
object DebugLogSettings {
    var tag: String = "VideoDownloader"
    var debug: Boolean = false

    val instance: DebugLogSettings get() = this

    fun log(message: Any?) {
        if (debug) Log.d(tag, message.toString())
    }

    /** Long texts (web pages, console output) are written in pieces that logcat keeps whole. */
    fun logs(message: Any?) {
        // Splits every 4000 characters, so a 9000-character text is logged as 4000, 4000 and 1000.
        // A null message logs as "null".
        message.toString().chunked(4000).forEach { log(it) }
    }
}
