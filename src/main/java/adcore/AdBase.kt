package adcore

/** One interstitial ad of an ad unit, as the AdMob and MAX managers hold it. */
open class AdBase(val adUnitId: String)

typealias BaseInterstitialAdHolder = AdBase
