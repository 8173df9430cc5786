/*
 * Runs with a boolean choice for a download. True enqueues the media with true; false enqueues it
 * with false and also schedules work for it. An interstitial may follow.
 */
package app.ui2

import android.app.Activity
import ads.AdsLifecycleObserver
import app.download.DownloadManager
import app.media.MediaInfo
import com.video.downloader.activity.MainActivity

class CellularPopupCallback(
    val controller: DownloadManager,
    val mediaInfo: MediaInfo,
    val activity: MainActivity,
    val showPopup: Boolean
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        controller.run {
            if (value)
                enqueue(mediaInfo, true)
            else {
                enqueue(mediaInfo, false)
                scheduleWork(mediaInfo)
            }
        }

        val host: Activity = activity
        // The interstitial is requested only when showPopup is set and the activity is neither
        // destroyed nor finishing.
        if (!host.isDestroyed && !host.isFinishing) {
            if (showPopup) {
                AdsLifecycleObserver.instance.showInterstitialIfReady(
                    host,
                    "popup_cellular",
                    null
                )
            }
        }
    }
}
