/*
 * Builds an AdView for one ad unit, chooses its size from a string, and wires its ad and
 * paid-event listeners to this wrapper at construction.
 */
package app.ads

import adcore.BaseBannerAd
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import banner.BannerCallback
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import app.callbacks.PaidEventHandler
import java.util.concurrent.atomic.AtomicBoolean

/**
 * مغلّف لـ AdView.
 */
class BannerAdView(
    context: Context,
    adUnitId: String,
    size: String,
    val enabled: Boolean
) : BaseBannerAd() {
    val adView: AdView = AdView(context)
    var listener: BannerCallback? = null
    val loading = AtomicBoolean(false)
    val paused = AtomicBoolean(false)
    var placement: String = "default"
    /**
     * isCollapsible only mirrors the enabled constructor flag.
     */
    val isCollapsible: Boolean get() = enabled

    init {
        adView.adUnitId = adUnitId
        // The five known strings map to fixed sizes; any other string, empty included, falls
        // through to an anchored adaptive banner as wide as the screen.
        adView.adSize = when (size) {
            "banner" -> AdSize.BANNER
            "large_banner" -> AdSize.LARGE_BANNER
            "medium_rectangle" -> AdSize.MEDIUM_RECTANGLE
            "full_banner" -> AdSize.FULL_BANNER
            "leaderboard" -> AdSize.LEADERBOARD
            else -> {
                val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val dm = DisplayMetrics()
                wm.defaultDisplay.getMetrics(dm)
                val adWidthPx = dm.widthPixels
                // Pixels become whole dp by truncation: 1080 px at density 2.625 gives 411.4, so
                // 411 dp.
                val adWidthDp = (adWidthPx / dm.density).toInt()
                AdSize.getPortraitAnchoredAdaptiveBannerAdSize(context, adWidthDp)
            }
        }
        paused.set(false)
        loading.set(false)
        placement = "default"

        // Both handlers receive this wrapper itself, with kinds 0 and 2.
        adView.adListener = AdListenerProxy(this, 0)
        adView.onPaidEventListener = PaidEventHandler(this, 2)
    }
}
