package app.loading

import android.content.DialogInterface
import app.media.MediaInfoWriteTask as DeleteTask
import app.media.MediaInfo
import app.ui.TaskRunnable
import app.tasks3.ResultCallback
import com.video.downloader.VideoDownloaderApplication
import container.AppContainer
import com.google.common.util.concurrent.ListenableFuture as ListenableResult
import app.future.SettableTask as SettableResult

/**
 * One listener type serves several dialogs; mode picks the behaviour, and every mode except 2 only
 * dismisses.
 */
class DialogClickHandler(val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                val q = HomeFragment.DEFAULT_REQUEST
                dialog.dismiss()
            }

            1 -> {
                dialog.dismiss()
            }

            // Mode 2 clears completed downloads: pause their tasks, drop them from the task map
            // and active list, then delete their rows.
            2 -> {
                dialog.dismiss()
                val f = VideoDownloaderApplication.instance
                val f_ = AppContainer.getApplicationInstance().downloadManager
                // A null snapshot and a list with no completed items both end here with nothing
                // changed.
                val mediaInfos = f_.getAllMediaInfos().value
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
                if (arrayList == null || arrayList.isEmpty()) {
                    return
                }
                // Every task is paused before any map entry is removed, so no task is still
                // running once its key is gone.
                val k = f_.getTaskMap()
                val iterator2: MutableIterator<MediaInfo> = arrayList.iterator()
                while (iterator2.hasNext()) {
                    val g_ = k.get(iterator2.next().key)
                    if (g_ != null) {
                        g_!!.pause()
                    }
                }
                for (a_ in arrayList) {
                    k.remove(a_.key)
                    // The active list is read fresh for each item; a missing holder or null value
                    // gives a null index and skips removal.
                    val j = f_.getActiveMediaInfos()
                    val list = j?.value
                    val indexOf: Int?
                    if (j != null && list != null) {
                        val iterator = list.iterator()
                        var num2 = 0
                        while (true) {
                            if (iterator.hasNext()) {
                                if (iterator.next() == a_) {
                                    indexOf = num2
                                    break
                                }
                                num2++
                            } else {
                                indexOf = -1
                                break
                            }
                        }
                    } else {
                        indexOf = null
                    }
                    if (indexOf != null && indexOf >= 0) {
                        val list2 = j!!.value
                        if (list2 != null) {
                            // Removal edits the held list in place, so observers of the holder get
                            // no new value from this step.
                            val ignored = list2!!.removeAt(indexOf)
                        }
                    }
                }
                val d_ = f_.database.getMediaInfoDao()
                val db = d_.database
                // The row deletion runs off the calling thread; the callback is built with the
                // cleared items and the manager, and runs on the manager's callback executor.
                val c_ = DeleteTask(d_, arrayList, 1)
                val executor = db.transactionExecutor
                // Run the delete on the database's transaction executor and notify when done
                val listenableFuture: ListenableResult<Any?> = SettableResult()
                executor.execute(TaskRunnable(c_, listenableFuture, 5))
                listenableFuture.addListener(
                    ResultCallback(
                        26,
                        arrayList,
                        f_
                    ), f_.getCallbackExecutor()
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
