/*
 * Builds zero-argument actions over the application context whose result depends on kind: kind 0
 * finishes ads initialization and returns Unit, while the other kinds return the primary theme
 * color as an Int.
 */
package ads

import android.content.Context
import android.graphics.Color
import com.all.social.video.downloader.R
import com.video.downloader.VideoDownloaderApplication
import logging.DebugLog
import app.util.ThemeColors

/** Dispatches on [kind]: 0 finishes ads initialization, 1 resolves the primary theme color, others the same color at 12% alpha. */
class AdsInitAction(
    application: VideoDownloaderApplication,
    val kind: Int,
) : () -> Any? {
    val context: Context = application

    override fun invoke(): Any? = when (kind) {
        0 -> {
            DebugLog.log("AdsManager init done")
            AdsLifecycleObserver.initialized.set(true)
            // Loads an app-open ad only when ads are not disabled and no ad is already available,
            // so a cached ad is not requested again.
            if (!AdsLifecycleObserver.disabled.get() && !AdsLifecycleObserver.manager.isAppOpenAdAvailable()) {
                AdsLifecycleObserver.manager.loadAppOpenAd(context)
            }
            AdsLifecycleObserver.placementLoader?.invoke()
            Unit
        }
        1 -> ThemeColors.resolveColor(context, attrRes = R.attr.colorPrimary)
        else -> {
            val color = ThemeColors.resolveColor(context, attrRes = R.attr.colorPrimary)
            // The alpha is (255 * 0.12f).toInt() = 30 (0x1E), so a primary color of 0xFF6200EE
            // becomes 0x1E6200EE.
            Color.argb((255 * 0.12f).toInt(), Color.red(color), Color.green(color), Color.blue(color))
        }
    }
}
