/*
 * Stores a loaded app-open ad together with its load time. On failure it clears the ad and
 * schedules AdRetryRunnable kind 0 with a growing delay.
 */
package app.ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import logging.DebugLog

internal class AppOpenLoadCallback(private val manager: AdsManager) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdFailedToLoad(err: LoadAdError) {
        DebugLog.logInfo("AdmobMediation AppOpenAd onAdFailedToLoad")
        manager.nativeShowCount++
        manager.appOpenAd = null
        // The delay is min(nativeShowCount, 3) × 5000 ms: the first failure waits 5 s, the second
        // 10 s, and the third and later 15 s.
        manager.mainHandler?.postDelayed(
            AdRetryRunnable(manager, 0),
            (minOf(manager.nativeShowCount, 3).toLong() * 5000L)
        )
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        manager.appOpenAd = ad
        manager.appOpenLoadTime = System.currentTimeMillis()
        DebugLog.logInfo("AdmobMediation AppOpenAd loaded")
    }
}
