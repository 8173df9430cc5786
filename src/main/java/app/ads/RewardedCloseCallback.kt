/*
 * Handles the end of a rewarded show. On dismissal, it may run the reward action, then clears the
 * manager's slot for this format and starts loading a replacement with the stored activity. Mode 0
 * works on rewardedHolder with loadRewarded, and any other mode on rewardedInterstitialHolder with
 * loadRewardedInterstitial. A failure to show takes the same reset-and-reload path but never runs
 * the reward action.
 */
package app.ads

import android.app.Activity
import adcore.FullScreenShowCallback
import com.video.downloader.activity.MainActivity
import logging.DebugLog
import adcore.BaseFullScreenAdHolder
import kotlin.jvm.internal.Ref.BooleanRef

/**
 * Close or fail handler for a rewarded ad (mode 0) or rewarded interstitial (any other mode),
 * sharing one AdsManager.
 */
class RewardedCloseCallback : FullScreenShowCallback {

    val rewardState: BooleanRef
    val onRewarded: (() -> Unit)?
    val manager: AdsManager
    val activity: Activity
    val mode: Int

    /**
     * The cast to BaseFullScreenAdHolder is the same for every mode, so mode matters only inside
     * the private handlers.
     */
    override fun onAdDismissed(ad: Any) {
        when (mode) {
            0 -> onRewardedClosed(ad as BaseFullScreenAdHolder)
            1 -> onRewardedClosed(ad as BaseFullScreenAdHolder)
            else -> onRewardedClosed(ad as BaseFullScreenAdHolder)
        }
    }

    override fun onAdFailedToShow(ad: Any, error: String) {
        when (mode) {
            0 -> onRewardedFailedToShow(ad as BaseFullScreenAdHolder, error)
            1 -> onRewardedFailedToShow(ad as BaseFullScreenAdHolder, error)
            else -> onRewardedFailedToShow(ad as BaseFullScreenAdHolder, error)
        }
    }

    /**
     * rewardState is shared with a DailyLimitListener built with it; its element decides whether
     * onRewarded runs on close.
     */
    constructor(
        rewardState: BooleanRef,
        onRewarded: (() -> Unit)?,
        manager: AdsManager,
        activity: MainActivity,
        mode: Int
    ) {
        this.rewardState = rewardState
        this.onRewarded = onRewarded
        this.manager = manager
        // The constructor requires a MainActivity, but only its Activity type is kept and used for
        // reloading.
        this.activity = activity
        this.mode = mode
    }

    /**
     * The reward action runs only when rewardState.element is true, and before the slot is cleared and
     * reloaded.
     */
    private fun onRewardedClosed(ad: BaseFullScreenAdHolder) {
        val currentActivity = activity
        val adsManager = manager
        val onRewardedLocal = onRewarded
        val rwState = rewardState
        when (mode) {
            0 -> {

                // The reward action is guarded, so a throw is logged instead of propagating, and
                // the slot reset and reload below still run.
                try {
                    if (rwState.element == true) {
                        onRewardedLocal?.invoke()
                    }
                } catch (e: Throwable) {
                    DebugLog.log("AdmobMediation close rw err ${e.message}")
                }

                adsManager.rewardedHolder = null
                adsManager.loadRewarded(currentActivity)
            }

            else -> {
                try {
                    if (rwState.element == true) {
                        onRewardedLocal?.invoke()
                    }
                } catch (e: Throwable) {
                    DebugLog.log("AdmobMediation RewardedIntersAd close rw inters err ${e.message}")
                }

                adsManager.rewardedInterstitialHolder = null
                adsManager.loadRewardedInterstitial(currentActivity)
            }
        }
    }

    /**
     * No reward check here: a failed show runs no reward action, even if rewardState.element was
     * already true.
     */
    private fun onRewardedFailedToShow(ad: BaseFullScreenAdHolder, error: String) {
        val currentActivity = activity
        val adsManager = manager
        when (mode) {
            0 -> {
                adsManager.rewardedHolder = null
                adsManager.loadRewarded(currentActivity)
            }

            else -> {
                adsManager.rewardedInterstitialHolder = null
                adsManager.loadRewardedInterstitial(currentActivity)
            }
        }
    }

}
