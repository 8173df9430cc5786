package adcore

/** Told how loading an ad holder ended. */
abstract class AdLoadListener<in T> {
    abstract fun onAdLoaded(ad: T)

    /**
     * Gets only a message, never a code; it may be an empty string.
     */
    abstract fun onAdFailedToLoad(error: String)
}
