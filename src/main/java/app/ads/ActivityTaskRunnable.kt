/*
 * Runs one deferred load for a given activity: kind 0 loads an interstitial, kind 1 a rewarded
 * interstitial, and any other kind a rewarded ad.
 */
package app.ads

import android.app.Activity

internal class ActivityTaskRunnable(
    private val manager: AdsManager,
    private val activity: Activity,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> manager.loadInterstitial(activity)
            1 -> manager.loadRewardedInterstitial(activity)
            else -> manager.loadRewarded(activity)
        }
    }
}
