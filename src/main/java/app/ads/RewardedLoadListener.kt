/*
 * Load callbacks for rewarded formats. Kind 0 handles rewarded and kind 1 rewarded interstitial on
 * AdsManager, and any other kind handles rewarded on MaxAdsManager. Each success clears that
 * format's loading flag and stores the holder when its type matches. Each failure clears the flag
 * and the holder, increments the format's counter and posts a reload after min(counter, 3) × 5000
 * ms. Only the Max path also tracks rewardedReady.
 */
package app.ads

import adcore.AdLoadListener
import adcore.BaseFullScreenAdHolder
import ads.AdBase
import ads2.MaxAdRetryRunnable
import ads2.MaxAdsManager
import ads2.MaxRewardedAdHolder

internal class RewardedLoadListener(
    private val target: AdBase,
    private val kind: Int
) : AdLoadListener<BaseFullScreenAdHolder>() {
    override fun onAdLoaded(ad: BaseFullScreenAdHolder) {
        when (kind) {
            0 -> {
                val m = target as AdsManager
                m.rewardedLoading.set(false)
                // A holder of a different subclass leaves rewardedHolder unchanged, while loading
                // is still marked as finished.
                if (ad is RewardedAdHolder) {
                    m.rewardedHolder = ad
                }
            }
            1 -> {
                val m = target as AdsManager
                m.rewardedInterstitialLoading.set(false)
                if (ad is RewardedInterstitialAdHolder) {
                    m.rewardedInterstitialHolder = ad
                }
            }
            else -> {
                val m = target as ads2.MaxAdsManager
                m.rewardedLoading.set(false)
                // rewardedReady becomes true even if the holder below turns out not to be a
                // MaxRewardedAdHolder.
                m.rewardedReady.set(true)
                if (ad is ads2.MaxRewardedAdHolder) {
                    m.rewardedAd = ad
                }
            }
        }
    }

    override fun onAdFailedToLoad(error: String) {
        when (kind) {
            0 -> {
                val b = target as AdsManager
                b.rewardedLoading.set(false)
                b.rewardedShowCount++
                b.rewardedHolder = null
                // AdRetryRunnable kind 3 reloads the rewarded ad without checking adsDisabled.
                // Kind 4 below does the same for the rewarded interstitial.
                b.mainHandler?.postDelayed(
                    AdRetryRunnable(b, 3),
                    (minOf(b.rewardedShowCount, 3).toLong() * 5000L)
                )
            }
            1 -> {
                val b = target as AdsManager
                b.rewardedInterstitialLoading.set(false)
                b.rewardedInterstitialShowCount++
                b.rewardedInterstitialHolder = null
                b.mainHandler?.postDelayed(
                    AdRetryRunnable(b, 4),
                    (minOf(b.rewardedInterstitialShowCount, 3).toLong() * 5000L)
                )
            }
            else -> {
                val m = target as ads2.MaxAdsManager
                m.rewardedLoading.set(false)
                // On the Max path readiness is cleared on failure as well as the holder, so
                // rewardedReady stays false until a later load succeeds.
                m.rewardedReady.set(false)
                m.rewardedShowCount++
                m.rewardedAd = null
                m.mainHandler?.postDelayed(
                    ads2.MaxAdRetryRunnable(m, 3),
                    (minOf(m.rewardedShowCount, 3).toLong() * 5000L)
                )
            }
        }
    }

}
