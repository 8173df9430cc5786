/*
 * Runs DownloadManager startup work, chosen by mode. Mode 0 makes sure the save folder holds a
 * .nomedia file on API levels below 29. Any other mode rebuilds the active download list from
 * allMediaInfos, restarts unfinished downloads, clears the pending keys and deletes items whose
 * task could not start.
 */
package app.download

import android.os.Build
import app.download.merge.DownloadMediaTask
import app.media.MediaInfo
import app.tasks2.PreferenceStore
import app.facebook.media.AppContainer
import java.io.File
import logging.DebugLog

class MediaStartupTask(
    private val owner: DownloadManager,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                try {
                    // The folder is written directly only below API 29; any error is logged and
                    // ignored.
                    if (Build.VERSION.SDK_INT < 29) {
                        val folder = File(owner.saveDir)
                        if (!folder.exists()) {
                            folder.mkdirs()
                        }
                        val file = File(folder, ".nomedia")
                        if (!file.exists()) {
                            file.createNewFile()
                        }
                    }
                } catch (ex: Exception) {
                    DebugLog.log("createNoMediaFile err : $ex")
                }
                return
            }

            else -> {
                val allItems = owner.allMediaInfos.getValue()!!
                val restoredItems = ArrayList<MediaInfo>()
                val pendingKeys = owner.pendingKeys
                for (elem in allItems) {
                    val fileName = elem.fileName
                    // Kept: items with a local URI and a file name that are either unfinished, or
                    // finished but still listed in pendingKeys. Example: a completed item whose
                    // key is not in pendingKeys is skipped.
                    if (elem.localUri.length > 0 && fileName.length > 0 && !(elem.isCompleted() && !pendingKeys.contains(
                            elem.key
                        ))
                    ) {
                        restoredItems.add(elem)
                    }
                }
                val activeItems = ArrayList<MediaInfo>()
                val failedItems = ArrayList<MediaInfo>()
                val wifiOnly = PreferenceStore
                    .getPreferences(AppContainer.getApplicationInstance())
                    .getBoolean("pref_download_with_wifi_only", true)
                for (item in restoredItems) {
                    if (!item.isCompleted()) {
                        val mediaKey = item.key
                        val taskMap = owner.taskMap
                        try {
                            // An existing task for the key is reused, so a restart does not build
                            // a second task for the same item.
                            var task = taskMap.get(mediaKey)
                            if (task == null) {
                                task =
                                    DownloadMediaTask(owner, item, wifiOnly)
                                taskMap.put(mediaKey, task)
                            }
                            task.start()
                            activeItems.add(item)
                        } catch (ex: Exception) {
                            DebugLog.log("Error resume download task from error : $ex")
                            failedItems.add(item)
                        }
                        continue
                    }
                    // Finished items are listed as active without any task.
                    activeItems.add(item)
                }
                // pendingKeys is emptied and saved only after the scan, because the filter above
                // reads it.
                pendingKeys.clear()
                owner.savePendingKeys()
                // setValue, unlike postValue, must be called on the main thread.
                owner.activeMediaInfos.setValue(activeItems)
                // Failed items are deleted only after the new active list is published.
                for (i in failedItems) {
                    owner.deleteMediaInfo(i)
                }
                return
            }
        }
    }
}
