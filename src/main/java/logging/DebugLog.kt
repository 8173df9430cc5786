package logging

import android.util.Log

/**
 * The app's debug log. It writes only while AdAnalytics.debug is on, under AdAnalytics.tag.
 */
object DebugLog {
    fun log(message: Any?) = AdAnalytics.log(message)

    fun logDebug(message: Any?) = AdAnalytics.log(message)

    fun logInfo(message: Any?) {
        if (AdAnalytics.debug) Log.i(AdAnalytics.tag, message.toString())
    }

    fun trace(message: Any?) {
        if (AdAnalytics.debug) Log.v(AdAnalytics.tag, message.toString())
    }

    fun print(message: Any?) = log(message)

    fun debug(message: Any?) = logDebug(message)
}
