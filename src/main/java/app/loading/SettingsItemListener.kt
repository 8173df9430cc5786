/*
 * Handles the settings rows that need more than a preference write: share (code 0), dark mode
 * (code 1) and the master notification switch (code 2). container is typed Any and cast per
 * branch, to SettingsFragment for codes 0 and 1 and to SettingsAdapter for code 2, so pairing a
 * code with the wrong container throws ClassCastException. Taps only act on code 0, and switch
 * changes only on codes 1 and 2.
 */
package app.loading

import android.content.Context
import com.all.social.video.downloader.R
import com.video.downloader.activity.MainActivity
import ads.AdsLifecycleObserver
import app.facebook.media.AppContainer
import ui.adapter.ItemAction
import app.loading.SettingsFragment.Companion.DEFAULT_INDEX
import app.tasks2.PreferenceStore
import app.theme.NightModeController
import app.util.MainThreadDispatcher
import app.util.ShareTextTask
import ui.adapter.SettingsAdapter

class SettingsItemListener(

    private val action: Int,
    private val context: Context,
    private val container: Any

) : ItemAction() {

    /**
     * Builds the share row's listener with code 0.
     */
    constructor(

        fragment: SettingsFragment, context: Context
    ) : this(
        DEFAULT_INDEX + 0, context, fragment
    )

    override fun onClick() {

        when (action) {

            DEFAULT_INDEX + 0 -> {

                val fragment = container as SettingsFragment

                // Checks activity first because requireActivity throws once detached.
                if (fragment.activity != null) {

                    MainThreadDispatcher.post(
                        ShareTextTask(
                            fragment.requireActivity(),
                            fragment.resources.getString(R.string.app_name),
                            "https://play.google.com/store/apps/details?id=" +
                                    context.packageName
                        )
                    )

                }
            }
        }
    }

    override fun onCheckedChanged(position: Int, isChecked: Boolean) {

        when (this.action) {

            DEFAULT_INDEX + 1 -> {

                // The preference is written before the activity check, so it is saved even when
                // the fragment is detached and the mode is left unchanged.
                PreferenceStore.getPreferences(this.context).edit()

                    .putBoolean("pref_dark_mode", isChecked).apply()

                val activity = (container as SettingsFragment).activity

                if (activity != null) {

                    AdsLifecycleObserver.markExternalActivityOpen()

                    // Both flags are set on the application instance before the night mode
                    // changes.
                    AppContainer.getApplicationInstance().run {
                        homeRestorePending.set(true)
                        downloadManager.keepStateOnDestroy.set(true)
                    }

                    activity as MainActivity

                    // Checked passes 2 to setMode and unchecked passes 1.
                    if (isChecked) {

                        NightModeController.setMode(DEFAULT_INDEX + 2)

                    } else {

                        NightModeController.setMode(DEFAULT_INDEX + 1)
                    }
                }
            }

            DEFAULT_INDEX + 2 -> {

                PreferenceStore.getPreferences(this.context).edit()

                    .putBoolean("pref_noti5_download", isChecked).apply()

                // The two following rows depend on the main notification switch
                (container as SettingsAdapter).setItemEnabled(position + 1, !isChecked)

                // container is already smart-cast by the line above. For example, a master switch
                // at position 5 updates rows 6 and 7, the completed and failed switches.
                container.setItemEnabled(position + 2, !isChecked)
            }
        }
    }
}
