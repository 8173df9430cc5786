/*
 * Converts a MAX impression into the app's AdRevenue record. The MAX ad format maps to the app's
 * format enum, and the network name is matched against keyword lists to pick an AdNetwork. The
 * record is returned with the platform fixed to AppLovin MAX and the currency to USD; apart from a
 * debug log line, nothing else happens here.
 */
package ads2

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import logging.DebugLog
import app.revenue.AdFormat
import app.revenue.AdNetwork
import app.revenue.AdPlatform
import app.revenue.AdRevenue

object AdRevenueReporter {

    /**
     * Keys are substrings looked for in the lowercased last dot-separated segment of the network
     * name. Entries are tried in declaration order and the first hit wins, so an earlier entry
     * takes precedence over a later one with the same keyword, as with bytedance.
     */
    val NETWORK_SOURCES = mapOf(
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
        listOf("ironsource") to AdNetwork.ironsource
    )

    fun reportAdRevenue(
        ad: MaxAd,
        adPlacement: String,
        revenue: Double,
        precision: String,
        networkName: String,
    ):AdRevenue {

        // Formats without a case of their own, such as MREC, are reported as BANNER.
        val adFormat = when (ad.format) {
            MaxAdFormat.BANNER -> AdFormat.BANNER
            MaxAdFormat.NATIVE -> AdFormat.NATIVE
            MaxAdFormat.INTERSTITIAL -> AdFormat.INTERSTITIAL
            MaxAdFormat.REWARDED -> AdFormat.REWARDED_VIDEO
            MaxAdFormat.APP_OPEN -> AdFormat.APP_OPEN
            else -> AdFormat.BANNER
        }

        DebugLog.log("MaxMediation reportAdRevenue $adFormat , $adPlacement, $revenue, $precision, $networkName")

        val adSource = if (networkName.isNotEmpty()) {
            // Example: "Network.Unity" gives "unity", which matches AdNetwork.unity. "AppLovin"
            // has no dot, so the whole name lowercased, "applovin", matches the applovin entry.
            val shortNetworkName = networkName.split(".").last().lowercase()
            val matchedSource = NETWORK_SOURCES.firstNotNullOfOrNull { (key, value) ->
                if (key.any { shortNetworkName.contains(it) }) value else null
            }
            DebugLog.log("getAdSourceFrom $networkName  , $shortNetworkName , $matchedSource")
            // An empty name and a name with no matching keyword both fall back to unknown.
            matchedSource ?: AdNetwork.unknown
        } else AdNetwork.unknown

        return (AdRevenue(
            AdPlatform.applovinmax,
            adSource,
            revenue,
            adPlacement,
            "USD",
            adFormat,
            precision
        ))
    }
}
