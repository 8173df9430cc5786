/*
 * Receives the result of the AppsFlyer start request and only writes either success or the error
 * code and message to the trace log.
 */
package analytics.appsflyer

import com.appsflyer.attribution.AppsFlyerRequestListener
import logging.DebugLog

class AppsFlyerStartListener : AppsFlyerRequestListener {
    override fun onSuccess() {
        DebugLog.trace("AppsflyerWrapper start onSuccess")
    }

    override fun onError(code: Int, message: String) {
        DebugLog.trace("AppsflyerWrapper start onError $code , $message")
    }
}
