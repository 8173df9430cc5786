/*
 * Keeps a notification's fields and actions in mutable properties until build() copies them all
 * into a new NotificationCompat.Builder for channelId. Each build() call makes a fresh
 * Notification from the current values, so fields can be changed and the notification built again.
 */
package app.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat

/** The fields of one notification on a channel, built with NotificationCompat. */
class NotificationBuilder(val context: Context, val channelId: String) {
    /** Holds the small icon (notification.icon). */
    val notification = Notification()
    var color = 0
    var contentTitle: CharSequence? = null
    var contentText: CharSequence? = null
    var priority = NotificationCompat.PRIORITY_DEFAULT
    var contentIntent: PendingIntent? = null
    private var autoCancel = false
    private val actions = ArrayList<NotificationCompat.Action>()

    fun setAutoCancel(autoCancel: Boolean) {
        this.autoCancel = autoCancel
    }

    fun addAction(icon: Int, title: CharSequence, intent: PendingIntent?) {
        actions.add(NotificationCompat.Action(icon, title, intent))
    }

    fun build(): Notification {
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(notification.icon)
            .setColor(color)
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setPriority(priority)
            .setContentIntent(contentIntent)
            .setAutoCancel(autoCancel)
        // Actions appear in the order addAction added them and stay listed for every later build.
        actions.forEach { builder.addAction(it) }
        return builder.build()
    }

    companion object {
        /**
         * 5 * 1024 = 5120 characters, so limitLength cuts a 6000-character text to its first 5120
         * and returns null or shorter text unchanged.
         */
        private const val MAX_TEXT_LENGTH = 5 * 1024

        /** The text cut to the length a notification keeps. */
        fun limitLength(text: CharSequence?): CharSequence? =
            if (text != null && text.length > MAX_TEXT_LENGTH) text.subSequence(0, MAX_TEXT_LENGTH) else text
    }
}
