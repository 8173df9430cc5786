package com.video.downloader.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.callbacks.MultiCallback
import com.video.downloader.VideoDownloaderApplication
import tasks.CompleteListenerAdapter

/**
 * The "later on Wi-Fi" work (input "key"), run by WorkManager once an unmetered network is up: like
 * the notification's Retry, it resumes the item's download once the saved list is loaded.
 */
class DownloadWork(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        // Work without a key fails, and WorkManager does not retry it.
        val key = inputData.getString("key") ?: return Result.failure()
        val manager = (applicationContext as VideoDownloaderApplication).downloadManager
        manager.readySource.task.addOnCompleteListener(CompleteListenerAdapter(MultiCallback(6, manager, key), 7))
        // Reports success once the listener is added; the resume itself runs later, after the
        // saved list loads, and its outcome is not reported back.
        return Result.success()
    }
}
