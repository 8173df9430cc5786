/*
 * Runs after a reach-limit ad flow and starts the download of the dialog's media with false as the
 * second argument; both ad type values take the same call.
 */
package app.downloads.ui

import com.video.downloader.activity.MainActivity

class ReachLimitCallback(
    private val activity: MainActivity,
    private val dialog: ReachLimitDialogFragment,
    private val adType: Int
) : Function0<Unit> {

    override fun invoke() {
        when(adType) {
            ReachLimitCallback.WATCH_ADS -> {
                // mediaInfo!! throws if the dialog's arguments carry no media.
                activity.downloadMedia(dialog.mediaInfo!!, false)
            }

            else -> {
                activity.downloadMedia(dialog.mediaInfo!!, false)
            }
        }
    }

    companion object {
        const val WATCH_ADS = 0
        const val WATCH_INTERSTITIAL_AD = 1
    }
}
