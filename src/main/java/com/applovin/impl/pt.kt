package com.applovin.impl

import app.download.DownloadManager
import app.media.MediaInfo
import java.util.concurrent.Future

/**
 * The app's own runnable (kind 8), run once a new item's row is written: the item joins the front
 * of the saved list (newest first) and its download starts. A failed write throws from get().
 */
class pt(
    val future: Future<*>,
    val manager: DownloadManager,
    val item: MediaInfo,
    val isPending: Boolean,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            8 -> {
                // Blocks until the row write ends; a failed write throws here, so the list and
                // download are skipped.
                future.get()
                // A null value starts a new list.
                val list = manager.allMediaInfos.value ?: ArrayList()
                list.add(0, item)
                manager.allMediaInfos.postValue(list)
                manager.startTask(item, isPending)
            }
        }
    }
}
