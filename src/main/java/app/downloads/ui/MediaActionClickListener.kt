/*
 * Removes a media entry from the app-wide download manager when a dialog button is pressed. The
 * dialog is always dismissed before the manager is touched.
 */
package app.downloads.ui

import android.content.DialogInterface
import app.download.merge.DownloadMediaTask
import app.facebook.media.AppContainer
import app.media.MediaInfo

class MediaActionClickListener(
    private val mode: Int,
    private val mediaInfo: MediaInfo
) : DialogInterface.OnClickListener {

    // Mode 0 deletes the entry; any other mode stops its running task first
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                dialog.dismiss()
                AppContainer.applicationInstance.downloadManager.deleteMediaInfo(mediaInfo)
            }

            else -> {
                dialog.dismiss()
                // The cast is to a nullable type, so a key with no task yields null and the pause
                // and cleanup are skipped; a task of another type would throw ClassCastException.
                val downloadManager = AppContainer.applicationInstance.downloadManager
                (downloadManager.taskMap[mediaInfo.key] as DownloadMediaTask?)?.let { task ->
                    task.pause()
                    task.cleanupMergeFiles()
                }
                // The deletion runs whether or not a task was found.
                downloadManager.deleteMediaInfo(mediaInfo)
            }
        }
    }
}
