/*
 * Deferred reload task: mode 0 reloads the interstitial for the given activity, and any other mode
 * reloads the rewarded ad.
 */
package ads2

import android.app.Activity

class LoadRetryRunnable(
    private val owner: MaxAdsManager,
    private val activity: Activity,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> owner.loadInterstitial(activity)
            else -> owner.loadRewarded(activity)
        }
    }
}
