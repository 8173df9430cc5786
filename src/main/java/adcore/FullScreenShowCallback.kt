package adcore

/** Told what happens to a full-screen ad being shown: dismissed, failed to show, shown. */
abstract class FullScreenShowCallback {
    abstract fun onAdDismissed(ad: Any)

    abstract fun onAdFailedToShow(ad: Any, error: String)

    /**
     * Optional, unlike the other two events: the default does nothing.
     */
    open fun onAdShown(ad: Any) {}
}
