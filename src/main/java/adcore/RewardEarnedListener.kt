package adcore

/** Told when the user earned the reward of a rewarded ad. */
interface RewardEarnedListener {
    /**
     * Gets the holder, so one listener can tell ad units apart by adUnitId.
     */
    fun onRewardEarned(ad: BaseFullScreenAdHolder)
}
