package analytics.appsflyer

import com.appsflyer.attribution.AppsFlyerRequestListener
import logging.DebugLog

/**
 * This only traces the outcome; nothing is retried or passed on.
 */
class RequestLogger : AppsFlyerRequestListener {
    override fun onSuccess() {
        DebugLog.trace("AppsflyerWrapper start onSuccess")
    }

    override fun onError(p0: Int, p1: String) {
        DebugLog.trace("AppsflyerWrapper start onError $p0 , $p1")
    }
}
