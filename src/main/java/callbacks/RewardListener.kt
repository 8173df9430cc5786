package callbacks

/** The reach-limit dialog names the reward action from here. */
typealias RewardListener = listeners.RewardListener
