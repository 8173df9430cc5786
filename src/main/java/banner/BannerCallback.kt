package banner

import com.bumptech.glide.c_2

/** Told what happens to a banner: loaded, failed to load, shown. */
abstract class BannerCallback {
    abstract fun onAdLoaded(ad: c_2)

    abstract fun onAdFailedToLoad(ad: c_2, error: String)

    abstract fun onAdShown(ad: c_2)

    fun onLoaded(ad: c_2) = onAdLoaded(ad)

    fun onLoadFailed(ad: c_2, error: String) = onAdFailedToLoad(ad, error)

    fun onDisplayed(ad: c_2) = onAdShown(ad)

    fun onAdImpression(ad: c_2) = onAdShown(ad)
}
