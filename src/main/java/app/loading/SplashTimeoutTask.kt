/*
 * Decides when the loading screen ends by calling finishLoading on the main-looper handler, one
 * check per tick. On first open it leaves as soon as there is no network, the language ad has
 * loaded or the ticks run out. On later opens it leaves once an interstitial is ready or the ticks
 * run out. Any other case reposts the task.
 */
package app.loading

import ads.AdsLifecycleObserver
import android.os.Handler
import app.util.NetworkUtils
import java.util.concurrent.atomic.AtomicLong

// Polls every tickMillis until the screen can be left or the time budget is used up.
class SplashTimeoutTask(
    private val splash: LoadingFragment,
    private val ownerHandler: Handler,
    initialDelayMillis: Long
) : Runnable {
    /**
     * Integer division: 10000 / 20 gives 500 ticks. A budget under 20 ms gives 0, so the first
     * decrement reaches -1 and ends loading at once.
     */
    private val remainingTicks = AtomicLong(initialDelayMillis / splash.tickMillis)

    override fun run() {
        // A detached fragment or a finishing activity stops the polling for good, because nothing
        // is reposted.
        if (splash.activity != null && !splash.requireActivity().isFinishing && splash.isAdded) {
            if (splash.isFirstOpen()) {
                // Without a connection, first open does not wait for the language ad.
                if (!NetworkUtils.isConnected(splash.requireContext())) {
                    LoadingFragment.finishLoading(splash)
                } else if (splash.languageAdLoaded.get()) {
                    LoadingFragment.finishLoading(splash)
                } else if (remainingTicks.decrementAndGet() <= 0) {
                    LoadingFragment.finishLoading(splash)
                } else {
                    ownerHandler.postDelayed(this, splash.tickMillis.toLong())
                }
            } else if (AdsLifecycleObserver.isInterstitialReady()) {
                LoadingFragment.finishLoading(splash)
            } else if (remainingTicks.decrementAndGet() <= 0) {
                LoadingFragment.finishLoading(splash)
            } else {
                ownerHandler.postDelayed(this, splash.tickMillis.toLong())
            }
        }
    }
}
