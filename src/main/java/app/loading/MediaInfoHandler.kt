/*
 * Acts on a MediaInfo when invoked as a function, and the order of the constructor arguments sets
 * kind. Passing the fragment first gives kind 0, which opens a completed item in the player at its
 * local URI. Passing the download manager first gives kind 1, which hands the item to
 * DownloadManager.runInBackground.
 */
package app.loading

import app.download.DownloadManager
import app.media.MediaInfo
import app.facebook.media.AppContainer

class MediaInfoHandler : (MediaInfo) -> Unit {
    private val kind: Int
    private val downloadManager: DownloadManager
    private val fragment: DownloadedHistoryFragment

    /**
     * This has the same parameter types as the other constructor in swapped order, so swapping the
     * arguments changes the action.
     */
    constructor(downloadManager: DownloadManager, fragment: DownloadedHistoryFragment) {
        kind = 1
        this.downloadManager = downloadManager
        this.fragment = fragment
    }

    constructor(fragment: DownloadedHistoryFragment, downloadManager: DownloadManager) {
        kind = 0
        this.fragment = fragment
        this.downloadManager = downloadManager
    }

    fun handleMediaAction(mediaInfo: MediaInfo) {
        when (kind) {
            0 -> {
                // Only finished media can be opened
                if (mediaInfo.isCompleted()) {
                    val context = fragment.requireContext()
                    AppContainer.launchPlayer(context, mediaInfo, mediaInfo.localUri)
                }
            }
            else -> {
                val context = fragment.requireContext()
                downloadManager.runInBackground(context, mediaInfo)
            }
        }
    }

    override fun invoke(mediaInfo: MediaInfo) {
        handleMediaAction(mediaInfo)
    }
}
