/*
 * Posted by the load-failure listeners after a backoff delay to retry one ad format on the
 * AdsManager's current host activity. Each kind calls the matching load method: 0 app open, 1
 * banner, 2 interstitial, 3 rewarded, and any other kind rewarded interstitial. Nothing is loaded
 * when no host activity is set at the moment the runnable fires.
 */
package app.ads

import com.video.downloader.activity.MainActivity
import adview.MainActivityAd

// Delayed reload of one ad format after a failed load; kind selects the format
internal class AdRetryRunnable(
    private val manager: AdsManager,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Kinds 0 to 2 skip the reload while ads are disabled. The rewarded kinds below
                // reload regardless of that flag.
                if (!manager.adsDisabled.get()) {
                    val activity = manager.hostActivity
                    if (activity != null) {
                        manager.loadAppOpenAd(activity.applicationContext)
                    }
                }
            }
            1 -> {
                if (!manager.adsDisabled.get()) {
                    val current = manager.hostActivity
                    // A banner reload happens only when the host is a MainActivityAd, and the
                    // banner container is taken from that host's contentContainer.
                    if (current is MainActivityAd) {
                        val container = (manager.hostActivity as MainActivity).contentContainer
                        manager.loadBanner(current, container, true)
                    }
                }
            }
            2 -> {
                if (!manager.adsDisabled.get()) {
                    val activity = manager.hostActivity
                    if (activity != null) {
                        manager.loadInterstitial(activity)
                    }
                }
            }
            3 -> {
                val activity = manager.hostActivity
                if (activity != null) {
                    manager.loadRewarded(activity)
                }
            }
            else -> {
                val activity = manager.hostActivity
                if (activity != null) {
                    manager.loadRewardedInterstitial(activity)
                }
            }
        }
    }
}
