/*
 * Handles AppsFlyer conversion callbacks and sends app events to the AppsFlyer SDK. When tracking
 * is on, a successful conversion copies the campaign value into a Firebase user property, but only
 * for first launches or for data with no first-launch flag. Events pass through logEvent into
 * logEvent2, which uses the application stored on this object. Two lookup tables translate the
 * app's ad platforms and ad formats into AppsFlyer's own types.
 */
package analytics.appsflyer

import android.app.Application
import app.revenue.AdFormat
import app.revenue.AdPlatform
import com.appsflyer.AppsFlyerAdNetworkEventType
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.MediationNetwork
import com.appsflyer.api.PurchaseClient
import logging.DebugLog
import analytics.FirebaseAnalyticsHelper

object AnalyticsLogger : AppsFlyerConversionListener {
    /**
     * Only the conversion callback checks this flag; logEvent and logEvent2 send events whatever
     * its value.
     */
    var trackingEnabled: Boolean = true
    var application: Application? = null
    var purchaseClient: PurchaseClient? = null
    var initialized: Boolean = false

    override fun onConversionDataSuccess(conversionDataMap: MutableMap<String, Any>?) {
        DebugLog.log("AppsflyerWrapper onConversionDataSuccess " + conversionDataMap)
        // The map is logged before this check, so a null map or disabled tracking still leaves a
        // log line but records nothing.
        if (!trackingEnabled || conversionDataMap == null) return

        // A missing flag lets processing go on; only a present value other than "true", ignoring
        // case, stops it. For example, "True" passes and "false" returns.
        if (conversionDataMap.containsKey("is_first_launch")) {
            val isFirstLaunch: String = conversionDataMap["is_first_launch"].toString().lowercase()
            if (isFirstLaunch != "true") return
        }

        if (conversionDataMap.containsKey("campaign")) {
            val campaign: String = conversionDataMap["campaign"].toString()
            FirebaseAnalyticsHelper.getInstance().analytics
                .setUserProperty("ua_campaign", campaign)
        }
    }

    override fun onConversionDataFail(error: String?) {
        DebugLog.log("AppsflyerWrapper onConversionDataFail " + error)
    }

    /**
     * Direct app-open attribution and attribution failures are accepted and ignored.
     */
    override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {}

    override fun onAttributionFailure(error: String?) {}

    fun logEvent2(eventName: String, data: Map<String, Any?>?) {
        // A null data map is sent as an empty map, and the call uses whatever application is
        // stored at that moment.
        AppsFlyerLib.getInstance()
            .logEvent(application, eventName, data ?: emptyMap())
    }

    fun logEvent(eventName: String, data: Map<String, Any?>?) = logEvent2(eventName, data)

    val mediationNetworks: Map<AdPlatform, MediationNetwork> =
        buildMap {
            put(AdPlatform.ironsource, MediationNetwork.IRONSOURCE)
            put(AdPlatform.applovinmax, MediationNetwork.APPLOVIN_MAX)
            put(AdPlatform.googleadmob, MediationNetwork.GOOGLE_ADMOB)
            put(AdPlatform.fyber, MediationNetwork.FYBER)
            put(AdPlatform.appodeal, MediationNetwork.APPODEAL)
            put(AdPlatform.Admost, MediationNetwork.ADMOST)
            put(AdPlatform.Topon, MediationNetwork.TOPON)
            put(AdPlatform.Tradplus, MediationNetwork.TRADPLUS)
            put(AdPlatform.Yandex, MediationNetwork.YANDEX)
            put(AdPlatform.chartboost, MediationNetwork.CHARTBOOST)
            put(AdPlatform.Unity, MediationNetwork.UNITY)
            put(AdPlatform.Topon, MediationNetwork.TOPON)
        }

    val adNetworkEventTypes: Map<AdFormat, AppsFlyerAdNetworkEventType> =
        buildMap {
            put(AdFormat.BANNER, AppsFlyerAdNetworkEventType.BANNER)
            put(AdFormat.NATIVE, AppsFlyerAdNetworkEventType.NATIVE)
            put(AdFormat.INTERSTITIAL, AppsFlyerAdNetworkEventType.INTERSTITIAL)
            put(AdFormat.APP_OPEN, AppsFlyerAdNetworkEventType.APP_OPEN)
            // Both rewarded formats, video and interstitial, report as AppsFlyer's single REWARDED
            // type.
            put(AdFormat.REWARDED_VIDEO, AppsFlyerAdNetworkEventType.REWARDED)
            put(AdFormat.REWARDED_INTERS, AppsFlyerAdNetworkEventType.REWARDED)
        }
}
