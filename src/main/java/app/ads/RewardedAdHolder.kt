/*
 * Holds load and show state for one rewarded ad unit. RewardedLoadCallback with kind 0 sets ad and
 * both flags, and FullScreenCallbackDispatcher with kind 1 clears ad on dismissal or a failed
 * show.
 */
package app.ads

import adcore.RewardEarnedListener
import adcore.AdLoadListener
import adcore.FullScreenShowCallback
import adcore.BaseFullScreenAdHolder
import com.google.android.gms.ads.rewarded.RewardedAd
import java.util.concurrent.atomic.AtomicBoolean
import tracking.AdTracker

class RewardedAdHolder(adUnitId: String) : BaseFullScreenAdHolder(adUnitId) {
    var ad: RewardedAd? = null
    var listener: AdLoadListener<RewardedAdHolder>? = null
    var callback: FullScreenShowCallback? = null
    var tracker: AdTracker? = null
    var rewardListener: RewardEarnedListener? = null
    val loading = AtomicBoolean(false)
    val loaded = AtomicBoolean(false)
}
