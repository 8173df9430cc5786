package app.ads

import adcore.AdConfig
import adcore.BaseFullScreenAdHolder
import limits.AdLimits
import kotlin.jvm.internal.Ref.BooleanRef as k0_2

/**
 * Sets the shared reward flag when the daily limit is reached, so a paired RewardedCloseCallback
 * then runs its reward action on close.
 */
class DailyLimitListener : AdConfig {

    val reason = "reach_daily_limit"
    val rewardState: k0_2
    val mode: Int

    constructor(
        rewardState: k0_2,
        mode: Int
    ) {
        this.rewardState = rewardState
        this.mode = mode
    }

    /**
     * All modes behave the same: flag set to true, then the reason reported.
     */
    override fun onDailyLimitReached(ad: BaseFullScreenAdHolder) {
        val rwState = rewardState
        when (mode) {
            0 -> {
                rwState.b = true
                AdLimits.reportEvent(reason)
            }

            1 -> {
                rwState.b = true
                AdLimits.reportEvent(reason)
            }

            else -> {
                rwState.b = true
                AdLimits.reportEvent(reason)
            }
        }
    }
}
