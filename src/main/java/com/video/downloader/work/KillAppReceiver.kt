package com.video.downloader.work

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Process

/** The alarm MainActivity sets when it goes to the background: after the idle time the app's process ends. */
class KillAppReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Ends this app's own process at once. Nothing after this line runs, so anything not saved
        // before is lost.
        Process.killProcess(Process.myPid())
    }
}
