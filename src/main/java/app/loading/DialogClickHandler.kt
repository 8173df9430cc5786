/*
 * Dismisses a dialog on click and, only in mode 2, first clears completed downloads out of the
 * download manager. In that mode it collects the completed entries from the manager's full media
 * list and pauses each one's task. It then drops each from the task map and from the active list,
 * and deletes them from the database on its transaction executor. A ResultCallback is attached to
 * the completion future and runs on the manager's callback executor. Pausing has to happen before
 * the task map entries are removed, because removal loses the only reference to each task.
 */
package app.loading

import android.content.DialogInterface
import app.media.MediaInfoWriteTask
import app.media.MediaInfo
import app.ui.TaskRunnable
import app.tasks3.ResultCallback
import app.facebook.media.AppContainer
import com.google.common.util.concurrent.ListenableFuture
import app.future.SettableTask

/**
 * The mode passed at construction picks the branch, and every mode dismisses the dialog.
 */
class DialogClickHandler(val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                dialog.dismiss()
            }

            1 -> {
                dialog.dismiss()
            }

            2 -> {
                dialog.dismiss()
                val downloadManager = AppContainer.getApplicationInstance().downloadManager
                // The current value of the all-media holder may be null, in which case arrayList
                // stays null and the handler returns without doing anything else.
                val mediaInfos = downloadManager.getAllMediaInfos().value
                val arrayList: ArrayList<MediaInfo>?
                if (mediaInfos != null) {
                    arrayList = ArrayList()
                    for (mediaInfo in mediaInfos) {
                        if (mediaInfo.isCompleted()) {
                            arrayList.add(mediaInfo)
                        }
                    }
                } else {
                    arrayList = null
                }
                // An empty or null selection ends here, before any task or database call. For
                // example, three entries with none completed leave arrayList empty and return.
                if (arrayList == null || arrayList.isEmpty()) {
                    return
                }
                val taskMap = downloadManager.getTaskMap()
                // Every task is paused while the map still holds it, because the next loop removes
                // these keys and a later pause would find no task.
                val iterator2: MutableIterator<MediaInfo> = arrayList.iterator()
                while (iterator2.hasNext()) {
                    val task = taskMap.get(iterator2.next().key)
                    if (task != null) {
                        task!!.pause()
                    }
                }
                for (completed in arrayList) {
                    taskMap.remove(completed.key)
                    // The active list is read again for each completed entry and searched by
                    // equality. indexOf is the position of the match, -1 when there is none, and
                    // null when the holder or its value is null.
                    val active = downloadManager.getActiveMediaInfos()
                    val list = active?.value
                    val indexOf: Int?
                    if (active != null && list != null) {
                        val iterator = list.iterator()
                        var position = 0
                        while (true) {
                            if (iterator.hasNext()) {
                                if (iterator.next() == completed) {
                                    indexOf = position
                                    break
                                }
                                position++
                            } else {
                                indexOf = -1
                                break
                            }
                        }
                    } else {
                        indexOf = null
                    }
                    // Only a real position is removed. For example, a match in third place gives
                    // indexOf 2, which becomes removeAt(2) on the holder's current list.
                    if (indexOf != null && indexOf >= 0) {
                        val list2 = active!!.value
                        if (list2 != null) {
                            val ignored = list2!!.removeAt(indexOf)
                        }
                    }
                }
                val dao = downloadManager.database.getMediaInfoDao()
                val db = dao.database
                // The write task gets the same completed list whose entries were just paused and
                // unlinked, so the database delete covers exactly those entries.
                val deleteTask = MediaInfoWriteTask(dao, arrayList, 1)
                val executor = db.transactionExecutor
                // Run the delete on the database's transaction executor and notify when done
                val listenableFuture: ListenableFuture<Any?> = SettableTask()
                executor.execute(TaskRunnable(deleteTask, listenableFuture, 5))
                // The callback gets the completed list and the download manager, and it runs on
                // the manager's callback executor, not on the database thread.
                listenableFuture.addListener(
                    ResultCallback(
                        26,
                        arrayList,
                        downloadManager
                    ), downloadManager.getCallbackExecutor()
                )
            }

            3 -> {
                dialog.dismiss()
            }

            4 -> {
                dialog.dismiss()
            }

            else -> {
                dialog.dismiss()
            }
        }
    }
}
