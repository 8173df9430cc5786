/*
 * Acts on one downloaded item for the history fragment, dispatching on kind twice: invoke casts
 * the argument, and handleMediaAction picks the action. Kind 0 shows the item's detail dialog, 1
 * asks before deleting it, and 2 or 3 hand it to DownloadedHistoryFragment.handleMediaInfo.
 */
package app.loading

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.downloads.ui.MediaActionClickListener
import app.downloads.ui.MediaInfoDetailDialog
import app.media.MediaInfo
import com.all.social.video.downloader.R

/**
 * kind picks the action: 0 to 3 take a MediaInfo, any other value takes a numeric layout mode to
 * apply.
 */
class MediaInfoActionHandler(private val fragment: DownloadedHistoryFragment, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(obj: Any?) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if a value that is not a MediaInfo arrives
                // for kinds 0 to 3.
                val mediaInfo = obj as MediaInfo
                handleMediaAction(mediaInfo)
            }
            1 -> {
                val mediaInfo = obj as MediaInfo
                handleMediaAction(mediaInfo)
            }
            2 -> {
                val mediaInfo = obj as MediaInfo
                handleMediaAction(mediaInfo)
            }
            3 -> {
                val mediaInfo = obj as MediaInfo
                handleMediaAction(mediaInfo)
            }
            else -> {
                // Any Number is accepted, so a Long or Double mode is cut down with toInt; for
                // example, 2.9 becomes 2.
                val layoutMode = (obj as Number).toInt()
                fragment.updateLayoutMode(layoutMode)
            }
        }
    }

    fun handleMediaAction(mediaInfo: MediaInfo) {
        when (kind) {
            0 -> {
                // Show the detail dialog, replacing any one already open
                val fm = fragment.parentFragmentManager
                // The tag finds a detail dialog opened by an earlier tap, and dismissing it means
                // a new tap replaces that dialog instead of stacking another.
                val oldDialog = fm.findFragmentByTag("DialogMediaInfoDetail")
                if (oldDialog != null && oldDialog is DialogFragment) {
                    oldDialog.dismiss()
                }
                MediaInfoDetailDialog(mediaInfo).show(
                    fragment.parentFragmentManager, "DialogMediaInfoDetail"
                )
            }
            1 -> {
                // Ask before deleting the file
                val context = fragment.requireContext()
                // The dialog cannot be cancelled, so the user must choose: cancel goes to
                // DialogClickHandler(4), and OK goes to MediaActionClickListener(0), which holds
                // this item.
                AlertDialog.Builder(context)
                    .setMessage(context.getString(R.string.confirm_delete_file_message))
                    .setNegativeButton(R.string.cancel_button_label, DialogClickHandler(4))
                    .setPositiveButton(
                        R.string.ok_button_label,
                        MediaActionClickListener(0, mediaInfo)
                    )
                    .setCancelable(false)
                    .create().show()
            }
            // Kind 2, kind 3 and any other kind all reach the same static handler here; invoke
            // only sends kinds 0 to 3 to this method.
            2 -> DownloadedHistoryFragment.handleMediaInfo(fragment, mediaInfo)
            else -> DownloadedHistoryFragment.handleMediaInfo(fragment, mediaInfo)
        }
    }

}
