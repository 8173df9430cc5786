/*
 * Banner load callbacks shared by the AdMob manager (kind 0) and the Max manager (other kinds),
 * which run the same steps on each manager's own fields. A failure clears the loading flag, bumps
 * the retry counter, schedules a banner reload and reports the banner as hidden. A load clears the
 * loading flag and destroys the banner if ads were disabled in the meantime. A show reports the
 * banner as visible.
 */
package app.ads

import ads.AdBase
import ads2.MaxAdRetryRunnable
import ads2.MaxAdsManager
import banner.BannerCallback
import adcore.BaseBannerAd
import logging.DebugLog

internal class BannerListener(
    val owner: AdBase,
    val kind: Int
) : BannerCallback() {
    /**
     * Kind 0 targets AdsManager, any other kind MaxAdsManager; a mismatched owner throws
     * ClassCastException.
     */
    override fun onAdFailedToLoad(ad: BaseBannerAd, error: String) {
        when (kind) {
            0 -> {
                DebugLog.logDebug("AdmobBanner onAdFailedToLoad $error")
                val b = owner as AdsManager
                b.bannerLoading.set(false)
                // appOpenShowCount acts as the banner retry counter here. For example, a fourth
                // failure waits min(4, 3) × 5000 = 15000 ms before the reload.
                b.appOpenShowCount++
                b.mainHandler?.postDelayed(
                    AdRetryRunnable(b, 1),
                    (minOf(b.appOpenShowCount, 3).toLong() * 5000L)
                )
                b.bannerVisibility.setValue(false)
            }
            else -> {
                DebugLog.logDebug("MaxBanner onAdLoadFailed $error")
                val m = owner as ads2.MaxAdsManager
                m.bannerLoading.set(false)
                m.appOpenShowCount++
                m.mainHandler?.postDelayed(
                    ads2.MaxAdRetryRunnable(m, 1),
                    (minOf(m.appOpenShowCount, 3).toLong() * 5000L)
                )
                m.bannerVisible.setValue(false)
            }
        }
    }

    override fun onAdLoaded(ad: BaseBannerAd) {
        when (kind) {
            0 -> {
                DebugLog.logDebug("AdmobBanner onAdLoaded")
                val b = owner as AdsManager
                // Ads may have been disabled while the request was in flight, so the fresh banner
                // is torn down instead of being kept.
                if (b.adsDisabled.get()) {
                    b.destroyBanner()
                }
                b.bannerLoading.set(false)
            }
            else -> {
                DebugLog.logDebug("MaxBanner onAdLoaded")
                val m = owner as ads2.MaxAdsManager
                if (m.adsDisabled.get()) {
                    m.destroyBanner()
                }
                m.bannerLoading.set(false)
            }
        }
    }

    override fun onAdShown(ad: BaseBannerAd) {
        when (kind) {
            0 -> (owner as AdsManager).bannerVisibility.setValue(true)
            else -> (owner as ads2.MaxAdsManager).bannerVisible.setValue(true)
        }
    }
}
