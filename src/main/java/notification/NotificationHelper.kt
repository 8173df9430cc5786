package notification

import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import com.all.social.video.downloader.R
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The download notifications' setup: made once by the application, it creates the
 * "DownloadChannel" channel and records whether the user allows the app's notifications.
 */
class NotificationHelper(val context: Context) {
    /**
     * Read once, when the helper is made.
     */
    val enabled = AtomicBoolean(NotificationManagerCompat.from(context).areNotificationsEnabled())

    init {
        // Creating a channel whose id already exists does not add a second one, so this may run
        // again.
        val channel = NotificationChannelCompat.Builder("DownloadChannel", NotificationManagerCompat.IMPORTANCE_DEFAULT)
            .setName(context.getString(R.string.download_channel_name))
            .build()
        NotificationManagerCompat.from(context).createNotificationChannel(channel)
        // Published only after the channel exists, so anyone reading instance can post to it.
        instance = this
    }

    companion object {
        /**
         * Volatile so that a thread reading instance sees a helper set on another thread.
         */
        @Volatile
        @JvmField
        var instance: NotificationHelper? = null
    }
}
