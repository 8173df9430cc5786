package reward

/** The MAX manager names the reward action from here. */
typealias RewardListener = listeners.RewardListener
