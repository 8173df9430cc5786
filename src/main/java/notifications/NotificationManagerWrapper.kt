/*
 * Obtains the compat notification manager for the given context once, when the wrapper is built.
 */
package notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Holds the app's NotificationManagerCompat. */
class NotificationManagerWrapper(context: Context) {
    val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)
}
