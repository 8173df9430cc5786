package adcore

/** The base of the app's banner holders (BannerAdView for AdMob, BannerAd for MAX). */
open class BaseBannerAd
