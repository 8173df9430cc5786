package banner

import adcore.BaseBannerAd

/** Told what happens to a banner: loaded, failed to load, shown. */
abstract class BannerCallback {
    abstract fun onAdLoaded(ad: BaseBannerAd)

    abstract fun onAdFailedToLoad(ad: BaseBannerAd, error: String)

    abstract fun onAdShown(ad: BaseBannerAd)

    fun onLoaded(ad: BaseBannerAd) = onAdLoaded(ad)

    fun onLoadFailed(ad: BaseBannerAd, error: String) = onAdFailedToLoad(ad, error)

    fun onDisplayed(ad: BaseBannerAd) = onAdShown(ad)

    fun onAdImpression(ad: BaseBannerAd) = onAdShown(ad)
}
