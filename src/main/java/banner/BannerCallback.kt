package banner

import adcore.BaseBannerAd

/** Told what happens to a banner: loaded, failed to load, shown. */
abstract class BannerCallback {
    abstract fun onAdLoaded(ad: BaseBannerAd)

    /**
     * The error is given as a plain message string, not as an exception or a code.
     */
    abstract fun onAdFailedToLoad(ad: BaseBannerAd, error: String)

    abstract fun onAdShown(ad: BaseBannerAd)
}
