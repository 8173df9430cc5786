/*
 * Interstitial load callbacks for AdsManager (kind 0) and MaxAdsManager (other kinds). On success
 * the loading flag is cleared, and the holder is kept only if it is the manager's own holder type.
 * On failure the flag and the stored holder are cleared, the retry counter is incremented and a
 * delayed reload is posted; the wait grows to 5, 10 and then 15 s.
 */
package app.ads

import adcore.AdLoadListener
import adcore.BaseInterstitialAdHolder
import ads.AdBase
import ads2.MaxAdRetryRunnable
import ads2.MaxInterstitialAdHolder
import ads2.MaxAdsManager
import logging.DebugLog

internal class InterstitialLoadListener(
    private val target: AdBase,
    private val kind: Int
) : AdLoadListener<BaseInterstitialAdHolder>() {
    override fun onAdLoaded(ad: BaseInterstitialAdHolder) {
        when (kind) {
            0 -> {
                DebugLog.logDebug("AdmobMediation interstitial loaded")
                val m = target as AdsManager
                m.interstitialLoading.set(false)
                // A holder of another subclass is ignored. The previous interstitialHolder stays
                // in place, although loading still ends.
                if (ad is InterstitialAdHolder) {
                    m.interstitialHolder = ad
                }
            }
            else -> {
                DebugLog.logDebug("MaxInterstitialAd loaded true")
                val m = target as ads2.MaxAdsManager
                m.interstitialLoading.set(false)
                if (ad is ads2.MaxInterstitialAdHolder) {
                    m.interstitialAd = ad
                }
            }
        }
    }

    override fun onAdFailedToLoad(error: String) {
        when (kind) {
            0 -> {
                DebugLog.logDebug("AdmobMediation interstitial failed to load")
                val b = target as AdsManager
                b.interstitialLoading.set(false)
                // interstitialShowCount rises on every failure, but the delay is capped at three
                // steps, so a tenth failure still waits 15000 ms.
                b.interstitialShowCount++
                b.interstitialHolder = null
                // AdRetryRunnable kind 2 calls loadInterstitial on the host activity, but only if
                // ads are still enabled at that time.
                b.mainHandler?.postDelayed(
                    AdRetryRunnable(b, 2),
                    (minOf(b.interstitialShowCount, 3).toLong() * 5000L)
                )
            }
            else -> {
                DebugLog.logDebug("MaxInterstitialAd failed to load")
                val m = target as ads2.MaxAdsManager
                m.interstitialLoading.set(false)
                m.interstitialShowCount++
                m.interstitialAd = null
                // The Max path retries through MaxAdRetryRunnable kind 2, not AdRetryRunnable.
                m.mainHandler?.postDelayed(
                    ads2.MaxAdRetryRunnable(m, 2),
                    (minOf(m.interstitialShowCount, 3).toLong() * 5000L)
                )
            }
        }
    }

}
