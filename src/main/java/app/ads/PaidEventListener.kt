/*
 * Sends every paid-ad revenue event to AdLimits.reportRevenue, choosing a handler by type. Types 0
 * and 3 treat the ad as a BaseInterstitialAdHolder, and any other value as a
 * BaseFullScreenAdHolder. The handlers differ only in the debug line they print first: types 0, 1
 * and 2 log, and the others do not. Type therefore decides the cast and the log text, not what is
 * reported.
 */
package app.ads

import tracking.AdTracker
import adcore.BaseInterstitialAdHolder
import adcore.BaseFullScreenAdHolder
import app.revenue.AdRevenue
import limits.AdLimits
import logging.DebugLog

class PaidEventListener : AdTracker {

    /**
     * Must agree with the ad passed to onPaidEvent; a mismatch throws ClassCastException before
     * any revenue is reported.
     */
    val type: Int

    constructor(type: Int) {
        this.type = type
    }

    override fun onPaidEvent(ad: Any, adValue: AdRevenue) {
        when (type) {
            0 -> onInterstitialPaidEvent(ad as BaseInterstitialAdHolder, adValue)
            3 -> onInterstitialPaidEvent(ad as BaseInterstitialAdHolder, adValue)
            1 -> onRewardedPaidEvent(ad as BaseFullScreenAdHolder, adValue)
            2 -> onRewardedPaidEvent(ad as BaseFullScreenAdHolder, adValue)
            else -> onRewardedPaidEvent(ad as BaseFullScreenAdHolder, adValue)
        }
    }

    private fun onInterstitialPaidEvent(ad: BaseInterstitialAdHolder, value: AdRevenue) {
        when (type) {
            0 -> {
                DebugLog.log("AdmobMediation interstitial onPaidEventListener ${value.adPlatform} , ${value.adFormat} , ${value.adSource}")
                AdLimits.reportRevenue(value)
            }

            else -> {
                AdLimits.reportRevenue(value)
            }
        }
    }

    private fun onRewardedPaidEvent(ad: BaseFullScreenAdHolder, value: AdRevenue) {
        // These values feed only the debug lines for types 1 and 2; every branch reports the
        // AdRevenue object as received.
        val currency = value.currencyCode
        val revenue = value.value
        val format = value.adFormat
        val network = value.adSource
        val placement = value.adPlacement
        when (type) {
            1 -> {
                DebugLog.log("AdmobMediation RewardedAd onPaidEventListener $placement , $network , $format, $revenue , $currency")
                AdLimits.reportRevenue(value)
            }

            2 -> {
                DebugLog.log("AdmobMediation RewardedIntersAd onPaidEventListener $placement , $network , $format, $revenue , $currency")
                AdLimits.reportRevenue(value)
            }

            else -> {
                AdLimits.reportRevenue(value)
            }
        }
    }
}
