/*
 * Handles a broadcast that names a notification by tag and id. It cancels that notification, then
 * registers a callback built with the tag to run when the download manager's ready-source task
 * completes. The log line runs before any checks, so a null intent logs null values. Any failure
 * inside the try block is swallowed, so a bad extra or a missing app instance ends the call
 * silently.
 */
package com.video.downloader.noti5

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.callbacks.MultiCallback

import app.facebook.media.AppContainer

import app.download.DownloadManager

import logging.DebugLog

import notifications.NotificationManagerWrapper

import tasks.CompleteListenerAdapter

class RetryBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        DebugLog.log(
            "RetryBroadcastReceiver onReceive "
                + (intent?.getStringExtra("android.intent.extra.NOTIFICATION_TAG"))
                + " , "
                + intent?.getIntExtra("android.intent.extra.NOTIFICATION_ID", -1).toString()
        )
        if (context == null
            || intent == null
        ) {
            return
        }
        try {
            val tag = intent.getStringExtra("android.intent.extra.NOTIFICATION_TAG")
            val id = intent.getIntExtra("android.intent.extra.NOTIFICATION_ID", -1)
            // A missing or empty tag, or an id of zero or below, stops here before anything is
            // cancelled; an absent id extra reads as the default -1.
            if (tag == null
                || tag.isEmpty()
                || id <= 0
            ) {
                return
            }
            //cancel notify
            val manager = NotificationManagerWrapper(context)
            // The same tag and id pair must be used to cancel, since a notification posted with a
            // tag is not matched by its id alone.
            manager.notificationManager.cancel(tag, id)
            val downloadManager: DownloadManager = AppContainer.getApplicationInstance().downloadManager

            // Run the callback for this tag once the download manager's task completes
            val callback = MultiCallback(6, downloadManager, tag)
            downloadManager.readySource.task.addOnCompleteListener(CompleteListenerAdapter(callback, 7))
        } catch (ignored: Throwable) {
        }
    }
}
