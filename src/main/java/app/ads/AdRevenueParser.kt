/*
 * Turns an AdMob paid-event value into an AdRevenue record tagged with the AdMob platform. The
 * single companion function converts the micros amount to currency units and resolves the serving
 * network by matching the loaded adapter's class name against adapterByName. It also maps the
 * precision enum to a lowercase string. A missing adapter name or an unrecognised value falls back
 * to unknown rather than failing.
 */
package app.ads

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import logging.DebugLog
import app.revenue.AdFormat
import app.revenue.AdNetwork
import app.revenue.AdPlatform
import app.revenue.AdRevenue

abstract class AdRevenueParser {
    companion object {
        @JvmStatic
        fun buildAdRevenue(adFormat: AdFormat, adPlacement: String, adValue: AdValue, responseInfo: ResponseInfo?): AdRevenue {
            val currencyCode = adValue.currencyCode
            // Micros are millionths of the currency unit: 2500000 micros becomes 2.5, and 1500
            // becomes 0.0015.
            val valueMicros: Double = adValue.valueMicros / 1000000.0
            // A null responseInfo, a null loaded adapter response, or a null or empty adapter
            // class name all yield AdNetwork.unknown.
            val adSourceName = if (responseInfo != null) {
                DebugLog.log("adRevenueFrom responseInfo!!.loadedAdapterResponseInfo.adSourceName ${adFormat}: ${responseInfo.loadedAdapterResponseInfo?.adSourceName}")
                val adapterClassName = responseInfo.loadedAdapterResponseInfo?.adapterClassName
                if (adapterClassName != null && adapterClassName.isNotEmpty()) {
                    // Only the last dot-separated segment is matched, lowercased, so
                    // x.y.UnityAdapter becomes unityadapter; a name without dots is used whole.
                    val last = adapterClassName.split("\\.".toRegex()).last().lowercase()
                    // mapOf keeps declaration order, so entries are tried top to bottom, matching
                    // by substring: unityadapter contains unity and resolves to AdNetwork.unity. A
                    // segment containing no listed fragment gives null, which becomes unknown
                    // below.
                    val adNetwork = adapterByName.entries
                        .firstOrNull { (names, _) ->
                            names.any { str -> last.contains(str) }
                        }?.value
                    DebugLog.log("getAdSourceFrom $adapterClassName  , $last , $adNetwork")
                    adNetwork ?: AdNetwork.unknown
                } else {
                    AdNetwork.unknown
                }
            } else {
                AdNetwork.unknown
            }
            val network: AdNetwork = adSourceName
            val precisionType = adValue.precisionType
            // Each named PrecisionType maps to its lowercase name, and any other value also yields
            // unknown.
            val precisionType2 = if (precisionType == AdValue.PrecisionType.UNKNOWN) {
                "unknown"
            } else if (precisionType == AdValue.PrecisionType.ESTIMATED) {
                "estimated"
            } else if (precisionType == AdValue.PrecisionType.PUBLISHER_PROVIDED) {
                "publisher_provided"
            } else if (precisionType == AdValue.PrecisionType.PRECISE) {
                "precise"
            } else {
                "unknown"
            }
            // The platform is fixed to googleadmob whatever network served the ad; the resolved
            // network goes in the network slot.
            return AdRevenue(AdPlatform.googleadmob, network, valueMicros, adPlacement, currencyCode, adFormat, precisionType2)
        }

        // Adapter class name fragments mapped to their ad network; the first matching entry wins
        @JvmField
        val adapterByName: Map<List<String>, AdNetwork> = mapOf(
            listOf("googleadmanager") to AdNetwork.googleadmanager,
            listOf("admob") to AdNetwork.admob,
            listOf("max", "applovin") to AdNetwork.applovin,
            listOf("chartboost") to AdNetwork.chartboost,
            listOf("facebook", "meta") to AdNetwork.facebook,
            listOf("hyprmx") to AdNetwork.hyprmx,
            listOf("mintegral") to AdNetwork.mintegral,
            listOf("ogury") to AdNetwork.ogury,
            listOf("smaato") to AdNetwork.smaato,
            listOf("unity") to AdNetwork.unity,
            listOf("adcolony") to AdNetwork.adcolony,
            listOf("pangle", "bytedance") to AdNetwork.pangle,
            listOf("bytedance") to AdNetwork.bytedance,
            listOf("appodeal") to AdNetwork.appodeal,
            listOf("inmobi") to AdNetwork.inmobi,
            listOf("vungle") to AdNetwork.vungle,
            listOf("admost") to AdNetwork.admost,
            listOf("topon") to AdNetwork.topon,
            listOf("maio") to AdNetwork.maio,
            listOf("mytarget") to AdNetwork.mytarget,
            listOf("tapjoy") to AdNetwork.tapjoy,
            listOf("nend") to AdNetwork.nend,
            listOf("fyber") to AdNetwork.fyber,
            listOf("ironsource") to AdNetwork.ironsource,
        )
    }
}
