/*
 * Handles the end of a rewarded full-screen ad for the shared MaxAdsManager. It pays the pending
 * reward only when adState was set, and it clears the ready flag once the ad is shown or fails to
 * show.
 */
package ads2

import adcore.FullScreenShowCallback
import adcore.BaseFullScreenAdHolder
import kotlin.jvm.internal.Ref

class AdCallback(
    private val manager: MaxAdsManager,
    private val adState: Ref.BooleanRef
) : FullScreenShowCallback() {

    override fun onAdDismissed(dbAds: Any) {
        dbAds as BaseFullScreenAdHolder
        if (adState.element) {
            manager.rewardCallback?.invoke()
        }
        manager.rewardCallback = null
        manager.rewardedReady.set(false)
        manager.rewardedAd = null
        // Dismissal drops the used ad. When a host activity is still attached, it starts loading
        // the next rewarded ad.
        manager.hostActivity?.let { manager.loadRewarded(it) }
    }

    override fun onAdFailedToShow(dbAds: Any, errorMessage: String) {
        dbAds as BaseFullScreenAdHolder
        manager.rewardedReady.set(false)
    }

    override fun onAdShown(dbAds: Any) {
        dbAds as BaseFullScreenAdHolder
        manager.rewardedReady.set(false)
    }
}
