/*
 * Builds the settings screen by inflating the list layout and filling a SettingsAdapter with
 * headers, switches and plain rows in a fixed order. Each row gets a listener object plus an
 * action code, and that code decides what the row does when tapped or toggled. Switch states are
 * read from preferences only when the view is built, and the listeners write changes back. The
 * upgrade group depends on the activity's viewModel, and an observer can later remove it. binding
 * and adapter are lateinit and only assigned in onCreateView, so nothing may touch them before
 * that runs.
 */
package app.loading

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ads.AdsLifecycleObserver
import limits.AdLimits
import app.databinding.ListBaseBinding
import services.AppServices
import app.tasks2.PreferenceStore
import app.util.LanguageManager
import com.all.social.video.downloader.R
import com.video.downloader.activity.MainActivity
import ui.adapter.SettingsAdapter

/**
 * Also serves as the click listener for the toolbar icon, which goes back.
 */
class SettingsFragment : ContainerFragment(), View.OnClickListener {

    override fun getContainerView(): ViewGroup {

        return binding.container
    }

    /**
     * Clicks that arrive while detached or after the view is gone are dropped, because
     * requireActivity would throw there.
     */
    override fun onClick(view: View) {

        if (activity != null && this.view != null && isDetached.not()) {

            when (view) {

                binding.icon -> {

                    (requireActivity() as MainActivity).onBackPressed()
                }
            }
        }
    }

    override fun onCreateView(

        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?

    ): View {

        AdLimits.logScreenView("SettingsScreenView")

        // binding must be set before getContainerView or onClick are used, since both read it.
        binding = ListBaseBinding.inflate(
            inflater, container, false
        )

        adapter = SettingsAdapter(layoutInflater)

        binding.list.adapter = adapter

        val context = requireContext()

        // Dark mode is off unless the key has been stored.
        var darkMode = false

        if (PreferenceStore.getPreferences(context).contains("pref_dark_mode"))

            darkMode = PreferenceStore.getPreferences(context).getBoolean("pref_dark_mode", false)

        // The dark-mode listener gets this fragment as its container, because its code 1 branch
        // casts the container back to SettingsFragment.
        adapter.addSwitchItem(

            R.drawable.ic_mode_night, context.getString(R.string.settings_dark_mode_title),
            darkMode, SettingsItemListener(DEFAULT_INDEX + 1, context, this), false
        )

        val downloadGroupTitle = context.getString(R.string.settings_group_download)

        adapter.addHeader(downloadGroupTitle)

        // Below API 29 (Android 10) the gallery switch is added. On newer versions the row is
        // absent, so code 0 never reaches SettingsActionListener.
        if (Build.VERSION.SDK_INT < 29) {

            val autoAddToGallery = PreferenceStore.getPreferences(context).getBoolean(

                "pref_auto_add_to_gallery", false

            )

            adapter.addSwitchItem(
                R.drawable.ic_library_add,
                context.getString(R.string.settings_auto_add_to_gallery), autoAddToGallery,
                SettingsActionListener(context, DEFAULT_INDEX + 0), false
            )
        }

        // Wi-Fi-only defaults to true when the key was never written.
        adapter.addSwitchItem(

            R.drawable.ic_wifi, context.getString(R.string.settings_download_with_wifi_only),

            PreferenceStore.getPreferences(context)

                .getBoolean("pref_download_with_wifi_only", true),

            SettingsActionListener(context, DEFAULT_INDEX + 1), false
        )

        // With a null viewModel, neither the upgrade rows nor the purchase observer are set up.
        val viewModel = (requireActivity() as MainActivity).viewModel

        if (viewModel != null) {

            // The upgrade rows are added only while isReady is false. SettingsUpgradeObserver
            // removes them by their titles once it becomes true, so the titles must stay the same
            // strings.
            if (viewModel.isReady.not()) {

                val groupTitle = context.getString(R.string.settings_group_upgrade)

                adapter.addHeader(groupTitle)

                adapter.addItem(R.drawable.icon_block,
                    context.getString(R.string.settings_remove_ads), null,
                    SettingsNavigationListener(this, DEFAULT_INDEX + 3)
                )
            }

            // Tied to viewLifecycleOwner, so updates stop when this view is destroyed and a
            // rebuilt view registers a fresh observer.
            viewModel.observePurchases(

                viewLifecycleOwner, SettingsUpgradeObserver(viewModel, this, context)
            )
        }

        // The master notification switch passes the adapter as container, because its listener
        // toggles rows by adapter position.
        val notificationsEnabled = AppServices.isEnabled(

            context, "pref_noti5_download", true
        )

        adapter.addSwitchItem(
            R.drawable.ic_notifications,
            context.getString(R.string.settings_group_notifications),

            notificationsEnabled, SettingsItemListener(DEFAULT_INDEX + 2, context, adapter), false
        )

        // These two switches must sit directly after the master switch, since the listener updates
        // position + 1 and position + 2. The last argument is the inverse of the master state, the
        // same value the listener passes to setItemEnabled on toggle.
        adapter.addSwitchItem(
            null, context.getString(R.string.settings_noti5_download_completed),

            AppServices.isEnabled(
                context, "pref_noti5_download_completed", true
            ), SettingsActionListener(context, DEFAULT_INDEX + 2), notificationsEnabled.not()
        )

        adapter.addSwitchItem(

            null, context.getString(R.string.settings_noti5_download_failed),

            AppServices.isEnabled(

                context, "pref_noti5_download_failed", true
            ),

            SettingsActionListener(context, DEFAULT_INDEX + 3), notificationsEnabled.not()
        )

        val otherGroupTitle = context.getString(R.string.settings_group_other)

        adapter.addHeader(otherGroupTitle)

        // A missing or empty code becomes "en", so the key looked up is, for example,
        // "language_en_title".
        val languageCode = PreferenceStore.getPreferences(this.requireContext())

            .getString("pref_language_code", "") ?.ifEmpty { "en" } ?: "en"

        adapter.addItem(
            R.drawable.icon_language,
            context.getString(R.string.settings_language),

            LanguageManager.getTitle(context, "language_" + languageCode + "_title"),

            SettingsNavigationListener(this, DEFAULT_INDEX + 0)
        )

        // Codes 4 and 5 go to SettingsActionListener.onClick (rate and more apps).
        adapter.addItem(R.drawable.icon_stars,
            context.getString(R.string.settings_rate_us), null,
            SettingsActionListener(context, DEFAULT_INDEX + 4)
        )

        adapter.addItem(R.drawable.ic_public, context.getString(R.string.settings_more_apps),

            null, SettingsActionListener(context, DEFAULT_INDEX + 5)
        )

        adapter.addItem(

            R.drawable.ic_feedback, context.getString(R.string.settings_feedback), null,

            SettingsNavigationListener(this, DEFAULT_INDEX + 1)
        )

        // The two-argument constructor fixes code 0, which is the share branch.
        adapter.addItem(R.drawable.ic_share, context.getString(R.string.settings_share_app),
            null, SettingsItemListener(this, context)
        )

        adapter.addItem(R.drawable.ic_help_filled,

            context.getString(R.string.settings_how_to_use), null,

            SettingsNavigationListener(this, DEFAULT_INDEX + 2)
        )

        // Set after all rows are added.
        adapter.itemClickListener = SettingsClickListener(this)

        binding.icon.setOnClickListener(this)

        // The banner observer gets code 1 with this fragment.
        AdsLifecycleObserver.showAdInContainer(requireActivity(), binding.container)

        AdsLifecycleObserver.instance.observeBannerVisibility(

            viewLifecycleOwner,

            LoadingObserver(this, DEFAULT_INDEX + 1)
        )

        return binding.root
    }

    companion object {

        /**
         * With a value of 0, every action code equals its offset, and every listener compares
         * against this same constant.
         */
        const val DEFAULT_INDEX = 0
    }

    lateinit var binding: ListBaseBinding

    lateinit var adapter: SettingsAdapter
}
