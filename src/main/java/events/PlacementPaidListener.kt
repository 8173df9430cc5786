package events

import app.ads.AdRevenueParser
import app.ads.InterstitialAdHolder
import app.ads.RewardedAdHolder
import app.ads.RewardedInterstitialAdHolder
import app.revenue.AdFormat
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener

/**
 * Told a paid event of an AdMob full-screen ad shown at a placement: kind 2 an interstitial, 3 a
 * rewarded ad, 4 a rewarded interstitial. The revenue goes to the holder's tracker.
 */
class PlacementPaidListener(
    private val kind: Int,
    private val holder: Any,
    private val placement: String,
) : OnPaidEventListener {
    override fun onPaidEvent(value: AdValue) {
        // kind must match the holder's class, or the cast throws ClassCastException when the paid
        // event arrives.
        when (kind) {
            2 -> {
                val h = holder as InterstitialAdHolder
                // With no tracker, the revenue of this event is dropped.
                h.tracker?.onPaidEvent(h, AdRevenueParser.buildAdRevenue(AdFormat.INTERSTITIAL, placement, value, h.ad?.responseInfo))
            }
            3 -> {
                val h = holder as RewardedAdHolder
                h.tracker?.onPaidEvent(h, AdRevenueParser.buildAdRevenue(AdFormat.REWARDED_VIDEO, placement, value, h.ad?.responseInfo))
            }
            else -> {
                val h = holder as RewardedInterstitialAdHolder
                h.tracker?.onPaidEvent(h, AdRevenueParser.buildAdRevenue(AdFormat.REWARDED_INTERS, placement, value, h.ad?.responseInfo))
            }
        }
    }
}
