/*
 * Deferred reload task that reads the manager's current host activity when it runs. By action, it
 * reloads the app-open ad (0), the banner (1), the interstitial (2) or the rewarded ad (any other
 * value). Nothing happens without a host activity, and actions 0 to 2 also do nothing while
 * adsDisabled is set.
 */
package ads2

import adview.MainActivityAd
import com.video.downloader.activity.MainActivity

class MaxAdRetryRunnable(
    private val owner: MaxAdsManager,
    private val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                if (!owner.adsDisabled.get()) {
                    owner.hostActivity?.let { owner.loadAppOpenAd(it.applicationContext) }
                }
            }

            1 -> {
                if (owner.adsDisabled.get()) return
                val current = owner.hostActivity
                if (current is MainActivityAd) {
                    val container = (current as MainActivity).contentContainer
                    owner.loadBanner(current, container, true)
                }
            }

            2 -> {
                if (owner.adsDisabled.get()) return
                owner.hostActivity?.let { owner.loadInterstitial(it) }
            }

            else -> {
                owner.hostActivity?.let { owner.loadRewarded(it) }
            }
        }
    }
}
