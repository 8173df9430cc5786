/*
 * Sends one ad revenue event to AppsFlyer's ad revenue report and to a Firebase ad_impression
 * event. The AppsFlyer report needs the Application held by AnalyticsLogger and is skipped while
 * that is null; the Firebase event is logged either way.
 */
package app.revenue

import analytics.FirebaseAnalyticsHelper
import analytics.appsflyer.AnalyticsLogger
import android.os.Bundle
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AppsFlyerLib

/**
 * Where the revenue of every paid ad event goes: AppsFlyer's ad revenue report (through the
 * AppsFlyer names of the mediation platform and format) and Firebase Analytics' ad_impression.
 */
object AdRevenueSink {
    fun report(revenue: AdRevenue) {
        val application = AnalyticsLogger.application
        if (application != null) {
            // Platform and format go through AnalyticsLogger's tables; when a table has no entry
            // the enum name is sent, so AdFormat.BANNER without one reports "BANNER".
            AppsFlyerLib.getInstance().sendAdRevenue(
                application,
                mapOf(
                    AFInAppEventParameterName.REVENUE to revenue.value,
                    AFInAppEventParameterName.CURRENCY to revenue.currencyCode,
                    AFInAppEventParameterName.AD_REVENUE_NETWORK_NAME to revenue.adSource.name,
                    AFInAppEventParameterName.AD_REVENUE_MEDIATED_NETWORK_NAME to
                        (AnalyticsLogger.mediationNetworks[revenue.adPlatform]?.name ?: revenue.adPlatform.name),
                    AFInAppEventParameterName.AD_REVENUE_AD_TYPE to
                        (AnalyticsLogger.adNetworkEventTypes[revenue.adFormat]?.name ?: revenue.adFormat.name),
                    AFInAppEventParameterName.AD_REVENUE_PLACEMENT_ID to revenue.adPlacement,
                ),
            )
        }
        // Firebase gets the enum names as declared, so AdPlatform.googleadmob is sent as
        // "googleadmob".
        val params = Bundle()
        params.putString("ad_platform", revenue.adPlatform.name)
        params.putString("ad_source", revenue.adSource.name)
        params.putString("ad_format", revenue.adFormat.name)
        params.putString("ad_unit_name", revenue.adPlacement)
        params.putString("currency", revenue.currencyCode)
        params.putDouble("value", revenue.value)
        FirebaseAnalyticsHelper.logEvent("ad_impression", params)
    }
}
