/*
 * Posts notifications through one NotificationManagerCompat built from the context; a repeat post
 * with the same tag and id replaces the shown one.
 */
package app.notification

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Shows notifications through NotificationManagerCompat. */
class NotificationPoster(context: Context) {
    private val manager = NotificationManagerCompat.from(context)

    fun notify(tag: String?, id: Int, notification: Notification) = manager.notify(tag, id, notification)
}
