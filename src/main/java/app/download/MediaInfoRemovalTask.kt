/*
 * Runs one of two actions for a MediaInfo. Mode 0 passes it to the owner's listener; any other
 * mode removes it from allMediaInfos, republishes the list and deletes its file.
 */
package app.download

import app.media.MediaInfo

class MediaInfoRemovalTask(
    private val owner: DownloadManager,
    private val mediaInfo: MediaInfo,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> owner.listener?.invoke(mediaInfo)
            else -> {
                owner.allMediaInfos.value!!.remove(mediaInfo)
                // postValue lets this step run off the main thread.
                owner.allMediaInfos.postValue(owner.allMediaInfos.value)
                DownloadManager.deleteFile(mediaInfo)
                return
            }
        }
    }
}
