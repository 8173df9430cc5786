package logging

import android.util.Log

/**
 * The app's debug log. It writes only while DebugLogSettings.debug is on, under DebugLogSettings.tag.
 */
object DebugLog {
    fun log(message: Any?) = DebugLogSettings.log(message)

    fun logDebug(message: Any?) = DebugLogSettings.log(message)

    fun logInfo(message: Any?) {
        // logInfo and trace check the flag here. The other methods go through
        // DebugLogSettings.log, which checks it there.
        if (DebugLogSettings.debug) Log.i(DebugLogSettings.tag, message.toString())
    }

    fun trace(message: Any?) {
        if (DebugLogSettings.debug) Log.v(DebugLogSettings.tag, message.toString())
    }

    fun print(message: Any?) = log(message)

    fun debug(message: Any?) = logDebug(message)
}
