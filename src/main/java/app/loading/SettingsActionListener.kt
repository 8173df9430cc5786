/*
 * Turns taps and switch changes on settings rows into actions, choosing the behaviour from the
 * action code fixed at construction. A tap with code 4 opens this app's store listing, and a tap
 * with code 5 posts an ActionTask. A switch change with codes 0 to 3 stores one boolean preference
 * each. Launches are posted to MainThreadDispatcher rather than started here. The fragment makes
 * one instance per row, so a row's code must match the callback it uses: a switch with code 4 or a
 * tap with code 1 does nothing.
 */
package app.loading

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import ui.adapter.ItemAction
import app.util.IntentLaunchTask
import app.loading.SettingsFragment.Companion.DEFAULT_INDEX
import app.tasks2.PreferenceStore
import app.util.ActionTask
import app.util.MainThreadDispatcher

/**
 * action is an offset from DEFAULT_INDEX, and any code not listed in a when branch is silently
 * ignored by both callbacks.
 */
class SettingsActionListener(

    private val context: Context,
    private val action: Int

) : ItemAction() {

    override fun onClick() {

        when (action) {

            DEFAULT_INDEX + 4 -> {

                val packageName = context.packageName

                // Any exception thrown while building, querying or posting is swallowed, so a
                // failed attempt just leaves the tap without effect.
                try {

                    val intent = Intent(
                        Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")
                    )

                    // The context may not be an Activity, and starting an activity from such a
                    // context needs NEW_TASK.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                    val packageManager = context.packageManager

                    val list = packageManager.queryIntentActivities(intent, DEFAULT_INDEX)

                    if (list.isEmpty()) {

                        val webIntent = Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/" +
                                        "store/apps/details?id=$packageName"
                            )
                        )

                        webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                        MainThreadDispatcher.post(
                            IntentLaunchTask(
                                context, webIntent,
                                DEFAULT_INDEX + 2
                            )
                        )

                    } else {

                        // Prefer the Play Store app when it can handle the link
                        for (info in list) {

                            val activityInfo = info.activityInfo

                            // The loop does not break, so if several entries match, the last one
                            // sets the component; with no match the intent stays implicit and the
                            // system picks the handler.
                            if (activityInfo.applicationInfo.packageName
                                == "com.android.vending"
                            ) {

                                intent.component = ComponentName(
                                    activityInfo.applicationInfo.packageName, activityInfo.name
                                )
                            }
                        }

                        MainThreadDispatcher.post(
                            IntentLaunchTask(
                                context, intent, DEFAULT_INDEX + 3
                            )
                        )
                    }

                } catch (ignore: Exception) {
                }
            }

            // More-apps row: posts an ActionTask carrying the publisher name string, and no
            // preference is touched.
            DEFAULT_INDEX + 5 -> MainThreadDispatcher.post(

                ActionTask(

                    context, DEFAULT_INDEX, "SamplePublisher"
                )
            )
        }
    }

    /**
     * position is not used here; each code writes its own key, and apply() saves in the
     * background, so a read straight after may race with the write.
     */
    override fun onCheckedChanged(position: Int, isChecked: Boolean) {

        when (this.action) {

            // Code 0 is the gallery switch, which the fragment adds only below API 29.
            DEFAULT_INDEX + 0 -> PreferenceStore.getPreferences(context).edit()

                .putBoolean("pref_auto_add_to_gallery", isChecked).apply()

            DEFAULT_INDEX + 1 -> PreferenceStore.getPreferences(context).edit()

                .putBoolean("pref_download_with_wifi_only", isChecked).apply()

            // Codes 2 and 3 are the two notification rows that SettingsItemListener enables or
            // disables by position.
            DEFAULT_INDEX + 2 -> PreferenceStore.getPreferences(context).edit()

                .putBoolean("pref_noti5_download_completed", isChecked).apply()

            DEFAULT_INDEX + 3 -> PreferenceStore.getPreferences(context).edit()

                .putBoolean("pref_noti5_download_failed", isChecked).apply()
        }
    }
}
