/*
 * Serves as a MediaInfo callback for HomeFragment, with kind choosing the action. Kind 0 opens the
 * player for completed items, kind 1 hands the item to the download helper's background run, and
 * any other kind retries the download, asking first via a dialog when cellular confirmation is
 * needed. Every branch marks the main activity busy before doing anything else.
 */
package app.loading

import app.callbacks.MultiCallback
import app.download.DownloadManager
import app.downloads.ui.ConfirmDownloadDialog
import app.media.MediaInfo
import app.facebook.media.AppContainer

class MediaActionHandler(
    private val fragment: HomeFragment,
    private val downloadHelper: DownloadManager,
    private val kind: Int
) : (MediaInfo) -> Unit {

    override fun invoke(mediaInfo: MediaInfo) {
        handleMediaInfo(mediaInfo)
    }

    private fun handleMediaInfo(mediaInfo: MediaInfo) {
        when (kind) {
            0 -> {
                fragment.setMainActivityBusy()
                // Incomplete items only mark the activity busy; the player opens with the item's
                // local URI.
                if (mediaInfo.isCompleted) {
                    val requireContext = fragment.requireContext()
                    AppContainer.launchPlayer(requireContext, mediaInfo, mediaInfo.localUri)
                }
            }

            1 -> {
                fragment.setMainActivityBusy()
                downloadHelper.runInBackground(fragment.requireContext(), mediaInfo)
            }

            else -> {
                fragment.setMainActivityBusy()
                // With no context, nothing is retried and no dialog is shown.
                if (fragment.context != null) {
                    if (DownloadManager.needsCellularConfirmation(fragment.requireContext())) {
                        // The dialog holds a callback that bundles the helper and the item, so the
                        // retry can proceed after the user confirms.
                        ConfirmDownloadDialog(
                            mediaInfo,
                            MultiCallback(5, downloadHelper, mediaInfo)
                        ).show(fragment.parentFragmentManager, "DialogDownloadWithCellular")
                    } else {
                        // needsCellularConfirmation returned false here, so the download is retried directly
                        // without showing the dialog.
                        downloadHelper.retry(mediaInfo, false)
                    }
                }
            }
        }
    }
}
