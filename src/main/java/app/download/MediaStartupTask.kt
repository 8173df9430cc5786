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
                    // Before API 29 the save folder is created with a .nomedia file so the media
                    // scanner skips it; failures are only logged.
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
                val defaultSnapshot = owner.allMediaInfos.getValue()!!
                val valueFromMergeDataList = ArrayList<MediaInfo>()
                val pendingSet = owner.pendingKeyFromKeys
                for (elem in defaultSnapshot) {
                    val fileNameThat = elem.fileName
                    // Keeps items with a local URI and file name, dropping completed ones unless
                    // their key is still pending.
                    if (elem.localUri.length > 0 && fileNameThat.length > 0 && !(elem.isCompleted() && !pendingSet.contains(
                            elem.key
                        ))
                    ) {
                        valueFromMergeDataList.add(elem)
                    }
                }
                val completedItems = ArrayList<MediaInfo>()
                val idsAfterCheck = ArrayList<MediaInfo>()
                // Wi-Fi-only downloading defaults to on when the preference is unset.
                val params = PreferenceStore
                    .getPrefs(AppContainer.appContext())
                    .getBoolean("pref_download_with_wifi_only", true)
                for (item in valueFromMergeDataList) {
                    if (!item.isCompleted()) {
                        val mediaKey = item.key
                        val workItemsMap = owner.workItemsMap
                        try {
                            // An existing task for the key is reused so one item never gets two
                            // download tasks.
                            var task = workItemsMap.get(mediaKey)
                            if (task == null) {
                                task =
                                    DownloadMediaTask(owner, item, params)
                                workItemsMap.put(mediaKey, task)
                            }
                            task.start()
                            completedItems.add(item)
                        } catch (ex: Exception) {
                            DebugLog.log("Error resume download task from error : $ex")
                            // Items whose task fails to start are deleted after the active list is
                            // published.
                            idsAfterCheck.add(item)
                        }
                        continue
                    }
                    completedItems.add(item)
                }
                // Pending keys are cleared and persisted once all items are handled, so the next
                // startup does not see them again.
                pendingSet.clear()
                owner.savePendingKeys()
                owner.activeMediaInfos.setValue(completedItems)
                for (i in idsAfterCheck) {
                    owner.deleteMediaInfo(i)
                }
                return
            }
        }
    }
}
