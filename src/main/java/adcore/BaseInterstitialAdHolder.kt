package adcore

/** One interstitial ad of an ad unit, as the AdMob and MAX managers hold it. */
open class BaseInterstitialAdHolder(val adUnitId: String)
