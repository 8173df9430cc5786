/*
 * Opens this app's store listing through a market details intent, or through the web details page
 * when no activity can handle the market intent. The launch is posted to the main looper inside a
 * ListenerTask, so it runs later on the main thread.
 */
package app.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper

public object StoreLauncher {

    /**
     * Created when the object is first used, and bound to the main looper so openStorePage can be
     * called from any thread.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    fun openStorePage(context: Context) {
        val appPackageName = context.packageName
        // Errors while building or resolving the intent are swallowed here; errors in the posted
        // launch are swallowed by ListenerTask.
        try {
            val marketIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$appPackageName")
            )
            // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity.
            marketIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            val availableMarkets = context.packageManager
                .queryIntentActivities(marketIntent, 0)
            if (availableMarkets.isNotEmpty()) {
                // If several matches belong to com.android.vending, the last one becomes the
                // explicit component.
                for (resolveInfo in availableMarkets) {
                    val appInfo = resolveInfo.activityInfo.applicationInfo
                    if (appInfo.packageName == "com.android.vending") {
                        val activityInfo = resolveInfo.activityInfo
                        marketIntent.component = ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name)
                    }
                }
                mainHandler.post(ListenerTask(
                    IntentLaunchTask(context, marketIntent, 1),
                    kind = 0
                ))
            } else {
                val webIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                )
                webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                mainHandler.post(ListenerTask(
                    IntentLaunchTask(context, webIntent, 0),
                    kind = 0
                ))
            }
        } catch (exception: Exception) {
        }
    }
}
