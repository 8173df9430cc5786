package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Kind 0: opens the Play Store page of the developer named by value. Kind 1 and 2: open the
 * Facebook or Twitter link in value.
 */
class ActionTask(val context: Context, val kind: Int, val value: String) : () -> Unit {
    override fun invoke() {
        val uri = when (kind) {
            // The name is encoded, so spaces or '&' stay inside the id parameter.
            0 -> Uri.parse("https://play.google.com/store/apps/developer?id=" + Uri.encode(value))
            else -> Uri.parse(value)
        }
        // NEW_TASK lets a non-activity context, such as the application, start the activity.
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
