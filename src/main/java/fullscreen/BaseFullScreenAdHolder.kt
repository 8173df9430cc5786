package fullscreen

/** The MAX rewarded callback names the rewarded ad holder type from here. */
typealias BaseFullScreenAdHolder = adcore.BaseFullScreenAdHolder
