package listeners

/**
 * What runs once the user has watched the ad they chose to unlock something with: kind 1 after a
 * rewarded ad, kind 2 after an interstitial. The ad managers call it only when the ad granted it.
 */
class RewardListener(private val callback: () -> Unit, val kind: Int) : () -> Unit {
    /**
     * kind is not read here; the callback runs the same way for both kinds.
     */
    override fun invoke() = callback()
}
