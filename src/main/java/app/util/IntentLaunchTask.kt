/*
 * Puts a startActivity call behind a no-argument function so it can be wrapped in a ListenerTask
 * and posted; every type value launches the intent the same way.
 */
package app.util

import android.content.Context
import android.content.Intent

class IntentLaunchTask(
    val context: Context,
    val intent: Intent,
    val type: Int,
) : () -> Unit {
    override fun invoke() = launch()
    fun launch() {
        when (type) {
            0 -> context.startActivity(intent)
            1 -> context.startActivity(intent)
            2 -> context.startActivity(intent)
            3 -> context.startActivity(intent)
            else -> context.startActivity(intent)
        }
    }
}
