package app.ads

import adcore.RewardEarnedListener
import adcore.BaseFullScreenAdHolder
import limits.AdLimits
import kotlin.jvm.internal.Ref.BooleanRef

/**
 * Sets the shared reward flag when the user earned the reward, so a paired RewardedCloseCallback
 * then runs its reward action on close.
 */
class DailyLimitListener : RewardEarnedListener {

    val reason = "reach_daily_limit"
    val rewardState: BooleanRef
    val mode: Int

    constructor(
        rewardState: BooleanRef,
        mode: Int
    ) {
        this.rewardState = rewardState
        this.mode = mode
    }

    /**
     * All modes behave the same: flag set to true, then the reason reported.
     */
    override fun onRewardEarned(ad: BaseFullScreenAdHolder) {
        val rwState = rewardState
        when (mode) {
            0 -> {
                rwState.element = true
                AdLimits.reportEvent(reason)
            }

            1 -> {
                rwState.element = true
                AdLimits.reportEvent(reason)
            }

            else -> {
                rwState.element = true
                AdLimits.reportEvent(reason)
            }
        }
    }
}
