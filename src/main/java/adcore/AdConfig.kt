package adcore

/** Told when the user earned the reward of a rewarded ad. */
interface AdConfig {
    fun onDailyLimitReached(ad: BaseFullScreenAdHolder)
}
