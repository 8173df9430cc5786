package adcore

/** One rewarded or rewarded interstitial ad of an ad unit, as the AdMob and MAX managers hold it. */
open class BaseFullScreenAdHolder(val adUnitId: String)
