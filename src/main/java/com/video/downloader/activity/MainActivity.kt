/*
 * Drives the main screen flow. onCreate applies the stored theme, night mode and locale, wires the
 * remote-config observers, ads and billing, then picks the first screen from three things: the
 * restored fragments, the saved language and the previous version code. Screens are swapped by
 * replacing one container through navigateToFragment. The transactions never call addToBackStack,
 * so fragmentStack tracks the tags by hand, and onBackPressed reads and rewrites it. onPause arms
 * an exact alarm for KillAppReceiver and onResume cancels it with a matching PendingIntent, so the
 * alarm fires only if the activity stays paused for the configured idle time.
 */
package com.video.downloader.activity

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.all.social.video.downloader.R
import com.all.social.video.downloader.databinding.ActivityMainBinding
import com.android.billingclient.api.BillingClient
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.video.downloader.VideoDownloaderApplication
import com.video.downloader.work.KillAppReceiver
import logging.DebugLog
import ads.AdsLifecycleObserver
import app.downloads.ui.ConfirmDownloadDialog
import app.downloads.ui.QualityBottomSheet
import app.downloads.ui.QuitDialogFragment
import app.downloads.ui.ShopDialogFragment
import services.AppServices
import app.download.DownloadManager
import app.download.MediaSources
import app.download.MediaStartupTask
import app.ui2.CellularPopupCallback
import adview.MainActivityAd
import limits.AdLimits
import events.EventTracker
import app.config.ConfigObserver
import app.config.RemoteConfigHelper
import app.media.MediaInfo
import app.consent.ConsentInfoListener
import app.consent.ConsentManager
import media.MediaRegistry
import app.billing.BillingConnectionListener
import app.billing.BillingManager
import app.ui2.ObserverCallback
import org.json.JSONObject
import app.tasks2.PreferenceStore
import rating.RatingManager
import app.loading.ContainerFragment
import app.loading.DownloadedHistoryFragment
import app.loading.HomeFragment
import app.loading.LoadingFragment
import app.loading.SelectLanguageFragment
import app.loading.SettingsFragment
import app.loading.TutorialFragment
import analytics.FirebaseAnalyticsHelper
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/** ================================================================================================
 *   MainActivity
 * ================================================================================================
 * - Hosts navigation between Loading, Tutorial, Language, Home, History and Settings screens.
 * - Handles deep-links / "Share to" with media URLs (extractDownloadUrl).
 * - Integrates ad consent, ads and Firebase Remote Config.
 * - Manages rating flow, shop/billing dialogs, and kill-app scheduling.
 * ===============================================================================================*/
class MainActivity : AppCompatActivity(), MainActivityAd {
    /**
     * Created in onCreate and also registered as a remote-config observer. onDestroy closes its
     * billing connection, and handleShopRequest reads its product list.
     */
    var viewModel: BillingManager? = null
    /**
     * Holds the review manager, the prefetched review info and the counter thresholds that the
     * back-press rating gate checks.
     */
    var ratingManager: RatingManager? = null
    /**
     * Set by handleShopRequest before the shop dialog or purchase flow starts, possibly to null.
     */
    var pendingMedia: MediaInfo? = null

    var contentContainer: ViewGroup? = null

    /**
     * Tags of the screens in navigation order, newest last. navigateNow pushes, onBackPressed
     * pops, and openLoading or a first-open language screen clear it. It is not saved with the
     * instance state, so onCreate rebuilds it after a recreation.
     */
    val fragmentStack = ArrayList<String>()
    /**
     * When true, the next back press on Home only shows a hint toast and clears the flag; the
     * press after that can finish. onCreate sets it when Settings was the restored screen.
     */
    val backPressedOnce = AtomicBoolean(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // -------------------- THEME MANAGEMENT --------------------
        val context = baseContext
        // A stored value from 1 to 11 picks the matching numbered style; 0, a missing key or any
        // other number falls back to AppTheme. setTheme runs before setContentView so the layout
        // inflates with it.
        setTheme(
            when (PreferenceStore.getPreferences(context).getInt("pref_theme_color", 0)) {
                1 -> R.style.AppTheme1
                2 -> R.style.AppTheme2
                3 -> R.style.AppTheme3
                4 -> R.style.AppTheme4
                5 -> R.style.AppTheme5
                6 -> R.style.AppTheme6
                7 -> R.style.AppTheme7
                8 -> R.style.AppTheme8
                9 -> R.style.AppTheme9
                10 -> R.style.AppTheme10
                11 -> R.style.AppTheme11
                else -> R.style.AppTheme
            }
        )

        // Initialize dark mode (first launch only, using system config)
        val baseContext = baseContext
        val prefs = PreferenceStore.getPreferences(baseContext)
        // Null means no choice was ever stored. On that first launch the system night flag is
        // copied and saved, so later launches keep that value even if the system setting changes.
        var isDark: Boolean? =
            if (prefs.contains("pref_dark_mode"))
                AppServices.getBoolean(baseContext, "pref_dark_mode", false)
            else null
        if (isDark == null) {
            val systemDark =
                (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            isDark = systemDark
            PreferenceStore.getPreferences(baseContext).edit { putBoolean("pref_dark_mode", systemDark) }
        }
        // Applied only on a fresh start, because after a recreation the earlier mode is already in
        // effect, and setDefaultNightMode can itself recreate activities when the mode changes.
        if (savedInstanceState == null) {
            AppCompatDelegate.setDefaultNightMode(
                if (isDark) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
            )
        }

        // Apply saved language if any.
        val language = PreferenceStore.getPreferences(applicationContext).getString("pref_language_code", "")
        // An empty or missing code keeps the system locale. applyLanguage also writes the code
        // back to the same preference.
        if (!language.isNullOrEmpty()) {
            applyLanguage(language)
        }

        // -------------------- VIEW SETUP --------------------
        DataBindingUtil.setContentView<ActivityMainBinding>(this, R.layout.activity_main)

        // Built before the observer list below, which includes it.
        viewModel = BillingManager(applicationContext)

        // Request consent for ads early.
        ConsentManager.consentInformation.requestConsentInfoUpdate(
            this, ConsentManager.requestParameters, ConsentInfoListener(this, ConsentManager)
        ) { }

        // Observers (services, ads, billing, etc.)
        val allObservers = arrayListOf<ConfigObserver>(AdsLifecycleObserver, viewModel!!)
        // Order matters, because the merge loop further down lets later observers override earlier
        // ones on the same key. The downloader's defaults win over the extractors', which win over
        // billing and ads.
        allObservers.addAll(MediaRegistry.extractors)
        allObservers.add(MediaRegistry.downloader)

        // Default values of the remote config
        val animConfig = JSONObject()
        try {
            // JSONObject.put declares JSONException, so the loop is wrapped; both values here are
            // plain integers.
            for ((key, value) in mapOf(
                "delay" to 1000,
                "fade_duration" to 800
            )) {
                animConfig.put(key, value)
            }
        } catch (_: Exception) { }

        // Base defaults, replaced key by key by any observer that declares the same key.
        // splash_screen_timeout_secs and kill_app_when_idle_time are in seconds and are read
        // through RemoteConfigHelper later in this class.
        val defaultValues = mapOf(
            "free_daily_download" to 10,
            "show_inters_second_screen" to true,
            "show_inter_click_tut_download" to false,
            "demo_video_link" to "https://x.com/demo_account/status/1000000000000000000",
            "splash_screen_timeout_secs" to 5,
            "show_tut_at_first_open" to true,
            "first_tut_anim_config" to animConfig,
            "show_select_language_at_first_open" to true,
            "kill_app_when_idle_time" to 3600L,
            "exit_confirm_popup" to false,
            "privacy_url" to "https://privacy-policy.example",

            // ads
            "enabled_home_banner_ads" to false,
            "enabled_history_banner_ads" to false,
            "enabled_home_native_ads" to false,
            "enabled_history_native_ads" to true,
            "enabled_show_inters_after_player" to false,
            "native_ads_height_ratio" to 0.15,
            "device_height_home_banner" to 9999,
            "device_height_history_banner" to 9999,
            "disabled_media_sources" to MediaSources.disabledByDefault,
        )

        // Load Firebase Remote Config
        RemoteConfigHelper.observers.clear()
        RemoteConfigHelper.observers.addAll(allObservers)
        val configSource = TaskCompletionSource<Boolean>()
        val remoteConfig = AppServices.getRemoteConfig()
        // The argument is the minimum fetch interval in seconds, so a cached result younger than
        // 120 seconds is reused. Activation runs whether or not the fetch succeeded, and the
        // source then completes with the fetch's success flag; trySetResult makes any second
        // completion a no-op.
        remoteConfig.fetch(120L).addOnCompleteListener { task ->
            remoteConfig.activate().addOnCompleteListener { configSource.trySetResult(task.isSuccessful) }
        }

        // Defaults declared by the observers override the ones above.
        val mergedDefaults = HashMap<String, Any>()
        mergedDefaults.putAll(defaultValues)
        // Example: if defaultValues holds free_daily_download = 10 and an observer returns
        // free_daily_download = 5, the merged map holds 5.
        for (observer in allObservers) {
            mergedDefaults.putAll(observer.defaultValues())
        }
        // Receives an immutable copy of the merged map; the returned task is not awaited here.
        remoteConfig.setDefaultsAsync(mergedDefaults.toMap())

        RemoteConfigHelper.observers.clear()
        RemoteConfigHelper.observers.addAll(allObservers)
        // Observers are registered again just before refresh(false), so the list it works on is
        // the full one built above.
        RemoteConfigHelper.refresh(false)
        // Completes only after both fetch and activate have finished, and is handed to the billing
        // connection listener below.
        val initializeTask = configSource.task

        // Initialize ads.
        AdsLifecycleObserver.initialize(this)
        AdsLifecycleObserver.attach(this)

        // Connect billing and fetch purchases.
        viewModel?.let {
            // Connection, purchase fetch and purchase observation all start here; the listener
            // also gets the remote-config task built above.
            it.billingClient.startConnection(BillingConnectionListener(it, initializeTask))
            it.fetchPurchases(this) { }
            // Premium turns the ads off and downloads a media the shop was opened for.
            it.observePurchases(this, ObserverCallback(0, it, this))
        }

        // Manage initial navigation flow.
        val downloadManager = VideoDownloaderApplication.instance.downloadManager
        // Read before onCreate overwrites it near the end, so here it still holds the previous
        // launch's value; 0 means no earlier launch was recorded.
        val prevAppVersionCode = AdLimits.prevAppVersionCode

        // Non-empty only when the system restored fragments, as after a theme or configuration
        // recreation. The restored screen is kept and only fragmentStack is rebuilt.
        if (supportFragmentManager.fragments.isNotEmpty()) {
            // Navigate to the latest fragment if the Activity was recreated (e.g. theme change).
            val lastFragment = supportFragmentManager.fragments.last()

            fragmentStack.clear()
            fragmentStack.add("FragmentHome")

            // Only Settings is put back on top of Home; any other restored screen leaves the list
            // as just FragmentHome.
            if (lastFragment is SettingsFragment) {
                fragmentStack.add("FragmentSettings")
                backPressedOnce.set(true)
            }
        } else {
            // Media startup runs once the download manager's readiness task completes, success or
            // failure, since addOnCompleteListener fires on both outcomes.
            downloadManager.readySource.task.addOnCompleteListener { MediaStartupTask(downloadManager, 1).run() }

            // Counted only on fresh starts, not on recreation. The rating prefetch and the rating
            // gate below both require at least 2.
            AdLimits.appOpenCount += 1
            AdLimits.preferences.edit().putLong("app_open_count", AdLimits.appOpenCount).apply()

            // A returning user has a saved language or a recorded earlier version. A fresh install
            // has neither, so it takes the first-open branch: a fixed 10000 ms loading screen with
            // no shared link.
            if (!language.isNullOrEmpty() || prevAppVersionCode != 0) {
                val downloadUrlFromIntent = extractDownloadUrl(intent)

                val timeOutTimeInSeconds =
                    RemoteConfigHelper.getLong("splash_screen_timeout_secs")

                // Read right away, possibly before the fetch above has finished. Example: 5
                // seconds gives a 5000 ms loading timeout, while 0 or less skips the loading
                // screen and opens Home without an ad.
                if (timeOutTimeInSeconds > 0)
                    if (viewModel != null) {
                        // Premium users skip the splash ad and the loading screen entirely.
                        if (viewModel!!.isPremium()) {
                            openHome(downloadUrlFromIntent, showAd = false, isFirstOpenHome = false)
                        } else {
                            AdsLifecycleObserver.loadSplashAd()
                            openLoading(
                                timeOutInMillis = timeOutTimeInSeconds * 1000L,
                                isFirstOpen = false,
                                downloadUrl = downloadUrlFromIntent
                            )
                        }
                    } else {
                        // Same as the non-premium path when no billing manager exists.
                        AdsLifecycleObserver.loadSplashAd()
                        openLoading(
                            timeOutInMillis = timeOutTimeInSeconds * 1000L,
                            isFirstOpen = false,
                            downloadUrl = downloadUrlFromIntent
                        )
                    }
                else {
                    openHome(downloadUrlFromIntent, showAd = false, isFirstOpenHome = false)
                }
            } else {
                // Opening app for the 1st time.
                openLoading(
                    timeOutInMillis = 10000L,
                    isFirstOpen = true,
                    downloadUrl = ""
                )
            }
        }

        initializeTask.addOnCompleteListener { }

        // -------------------- RATING HANDLER --------------------
        ratingManager = RatingManager(
            applicationContext, mapOf(
                "download_count" to 2
            )
        )

        // Request the in-app review info ahead of time.
        val rm = ratingManager
        // Review info is requested ahead of time from the second open onward, so the back-press
        // gate can show the dialog without waiting. A failed request leaves reviewInfo null, which
        // skips the gate.
        if (rm != null && rm.reviewInfo == null && AdLimits.appOpenCount >= 2) {
            rm.reviewManager?.requestReviewFlow()?.addOnCompleteListener { task ->
                if (task.isSuccessful) rm.reviewInfo = task.result
            }
        }

        // Store the current app version code.
        var currentAppVersionCode = 0
        try {
            val packageInfo = baseContext.packageManager.getPackageInfo(baseContext.packageName, 0)
            // On failure the version stays 0, which the next launch reads as no earlier version.
            currentAppVersionCode = packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        if (prevAppVersionCode in 1..25)
            Handler(Looper.getMainLooper()).postDelayed({ }, 1000)

        // Stored only after the navigation decision above has used the old value.
        AdLimits.prevAppVersionCode = currentAppVersionCode
        AdLimits.preferences.edit().putInt("prev_app_version_code", currentAppVersionCode).apply()

        try {
            FirebaseMessaging.getInstance().token.addOnCompleteListener { }
        } catch (_: Throwable) { }
    }

    /**
     * Arms the idle kill alarm each time the activity leaves the foreground. Any exception is
     * logged and ignored, so pausing never fails.
     */
    override fun onPause() {
        // schedule KillApp job
        try {
            val context: Context = VideoDownloaderApplication.instance
            val alarmManager = context.getSystemService(ALARM_SERVICE) as AlarmManager

            // From Android 12 exact alarms need permission. When it is not granted, no alarm is
            // set.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || alarmManager.canScheduleExactAlarms()) {
                val intent = Intent(
                    context,
                    KillAppReceiver::class.java
                )
                // Request code 0 and an Intent for the same receiver must match onResume, or its
                // cancel would not find this alarm. FLAG_CANCEL_CURRENT drops any earlier
                // PendingIntent, so at most one alarm is pending.
                val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    intent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
                    else {
                        PendingIntent.FLAG_CANCEL_CURRENT
                    }
                )

                // schedule the job
                val calendar = Calendar.getInstance()
                val timeInSeconds = RemoteConfigHelper.getLong("kill_app_when_idle_time")

                // Fires at wall-clock now plus the idle time, waking the device if asleep.
                // Example: 3600 seconds gives now + 3,600,000 ms.
                alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP,
                    (timeInSeconds * 1000) + calendar.timeInMillis,
                    pendingIntent
                )

                DebugLog.print("schedulerKillApp done")
            }
        } catch (e: Throwable) {
            DebugLog.print("schedulerKillApp err ${e.message}")
        }

        super.onPause()
    }

    /**
     * Cancels the alarm armed in onPause. AlarmManager.cancel matches by Intent equality, so the
     * freshly built PendingIntent still removes the pending alarm.
     */
    override fun onResume() {
        // cancel KillApp job
        try {
            val pendingIntent =
                PendingIntent.getBroadcast(
                    VideoDownloaderApplication.instance,
                    0,
                    Intent(
                        VideoDownloaderApplication.instance,
                        KillAppReceiver::class.java
                    ),
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
                    else PendingIntent.FLAG_CANCEL_CURRENT
                )
            val alarmManager =
                VideoDownloaderApplication.instance.getSystemService(
                    ALARM_SERVICE
                ) as AlarmManager
            alarmManager.cancel(
                pendingIntent
            )
            DebugLog.print("cancelKillApp done")

        } catch (e: Throwable) {
            DebugLog.print("cancelKillApp err ${e.message}")
        }
        super.onResume()
    }

    override fun onDestroy() {
        viewModel?.let {
            // endConnection is skipped when the connection is already closed.
            if (it.billingClient.connectionState != BillingClient.ConnectionState.CLOSED)
                it.billingClient.endConnection()
        }

        // unregister download status callback
        VideoDownloaderApplication.instance.downloadManager.let {
            // keepStateOnDestroy lets one destroy keep the active download list and listener. The
            // flag is reset on every destroy, so the next destroy clears them unless it is set
            // again.
            if (it.keepStateOnDestroy.get().not()) {
                it.activeMediaInfos.value = ArrayList()
                it.listener = null
            }

            it.keepStateOnDestroy.set(false)
        }

        super.onDestroy()
    }

    /**
     * A link shared while the activity already runs opens Home with that link and no ad. Intents
     * without a link leave the current screen as it is.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val downloadUrlFromIntent = extractDownloadUrl(intent)

        if (downloadUrlFromIntent.isNotEmpty()) {
            openHome(downloadUrlFromIntent, showAd = false, isFirstOpenHome = false)
        }
    }

    /**
     * The tag is pushed when the transaction is committed, not when it runs.
     */
    private fun navigateNow(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, fragment, tag)
            .commit()

        fragmentStack.add(tag)
    }

    /**
     * With an ad, navigation is passed as a callback to showInterstitialIfReady along with the
     * screen tag; without one, it runs at once.
     */
    fun navigateToFragment(fragment: Fragment, tag: String, showAd: Boolean) {
        val navigateNow = { navigateNow(fragment, tag) }

        val showInterHome = RemoteConfigHelper.getBoolean("show_inters_second_screen")

        // The home screen always allows an interstitial; other screens follow the remote config.
        val showInterCurrent = (fragment is HomeFragment) || showInterHome

        if (showAd && showInterCurrent) {
            runOnUiThread { AdsLifecycleObserver.showInterstitialIfReady(this, tag, navigateNow) }
        } else {
            navigateNow()
        }
    }

    /**
     * By default an ad may be shown. Back navigation calls it with no arguments, while onCreate
     * and onNewIntent pass showAd = false.
     */
    fun openHome(downloadUrl: String = "", showAd: Boolean = true, isFirstOpenHome: Boolean = false) {
        navigateToFragment(HomeFragment().apply {
            arguments = Bundle().apply {
                putBoolean("isFirstOpenHome", isFirstOpenHome)
                putString("downloadUrl", downloadUrl)
            }
        }, "FragmentHome", showAd)
    }

    /**
     * Always asks navigateToFragment for an ad. Both parameters reach the fragment only as
     * arguments.
     */
    public fun openTutorial(timeCheckShowInters: Long = 0L, isFirstOpen: Boolean = false) {
        navigateToFragment(TutorialFragment().apply {
            arguments = Bundle().apply {
                putBoolean("isFirstOpen", isFirstOpen)
                putLong("timeCheckShowInters", timeCheckShowInters)
            }
        }, "FragmentTutorial", true)
    }

    /**
     * On first open the list is cleared, so the language screen is the only entry, and
     * onBackPressed then ignores back presses on it.
     */
    fun openLanguageSelect(showAd: Boolean, isFirstOpen: Boolean) {
        if (isFirstOpen) {
            fragmentStack.clear()
        }

        navigateToFragment(SelectLanguageFragment().apply {
            arguments = Bundle().apply {
                putBoolean("isFirstOpen", isFirstOpen)
            }
        }, "SelectLanguageFragment", showAd)
    }

    /**
     * Always clears the list and never shows an ad, so the loading screen becomes the root entry
     * and back presses on it are ignored.
     */
    fun openLoading(timeOutInMillis: Long, isFirstOpen: Boolean, downloadUrl: String) {
        fragmentStack.clear()

        navigateToFragment(LoadingFragment().apply {
            arguments = Bundle().apply {
                putBoolean("isFirstOpen", isFirstOpen)
                putLong("timeOutInMillis", timeOutInMillis)
                putString("downloadUrl", downloadUrl)
            }
        }, "FragmentLoading", false)
    }

    /**
     * Persists the code, then sets the JVM default locale and this activity's resources. Example:
     * "pt-BR" gives Locale("pt", "BR") and "en" gives Locale("en"); a code with more than two
     * parts uses only the first two. Layout direction follows the locale, so right-to-left
     * languages mirror the layout.
     */
    override fun applyLanguage(languageCode: String) {
        PreferenceStore.getPreferences(baseContext).edit { putString("pref_language_code", languageCode) }

        val parts = languageCode.split("-")
        val locale = if (parts.size == 1) Locale(languageCode) else Locale(parts[0], parts[1])

        Locale.setDefault(locale)

        val configuration = resources.configuration
        configuration.locale = locale
        configuration.setLayoutDirection(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /**
     * Does nothing once the activity is finishing or destroyed, since dialogs cannot be shown
     * then.
     */
    override fun downloadMedia(mediaInfo: MediaInfo, showTut: Boolean) {
        if (!isDestroyed && !isFinishing) {
            val application = VideoDownloaderApplication.instance
            val downloadManager = application.downloadManager

            // On mobile data a confirmation dialog takes over and its callback handles the
            // download; otherwise the media is queued at once.
            if (DownloadManager.needsCellularConfirmation(baseContext)) {
                ConfirmDownloadDialog(
                    mediaInfo,
                    CellularPopupCallback(downloadManager, mediaInfo, this, showTut)
                ).show(supportFragmentManager, "DialogDownloadWithCellular")
            } else {
                downloadManager.enqueue(mediaInfo, false)

                if (showTut)
                    // The interstitial here is shown with no follow-up action.
                    AdsLifecycleObserver.showInterstitialIfReady(this, "enqueue_download", null)
            }

            // stats
            EventTracker.logMediaEvent("download_link_start", mediaInfo.key, mediaInfo.type, null)
            // The start event and daily count are recorded on both paths, before the cellular
            // dialog's outcome is known.
            EventTracker.dailyDownloadCount += 1
            AdLimits.preferences.edit().putLong("daily_download_count", EventTracker.dailyDownloadCount).apply()

            // hide the bottom sheet
            supportFragmentManager.findFragmentByTag("BottomSheetDownload")?.let {
                (it as? QualityBottomSheet)?.dismissAllowingStateLoss()
            }
        }
    }

    override fun showQuitConfirm() {
        QuitDialogFragment().show(supportFragmentManager, "PopupConfirmQuit")
    }

    /**
     * Does nothing once finishing or destroyed. With products and a selected product, the shop
     * dialog opens. With products but no selection, the purchase flow starts at once. With no
     * products, a toast reports billing as unsupported and the billing manager reconnects.
     */
    public fun handleShopRequest(mediaInfo: MediaInfo?) {
        if (!isDestroyed && !isFinishing) {
            pendingMedia = mediaInfo

            viewModel?.let {
                val products = it.productDetails
                if (!products.value.isNullOrEmpty()) {
                    if (!products.value.isNullOrEmpty() && it.getSelectedProduct() != null) {
                        ShopDialogFragment().show(supportFragmentManager, "DialogShop")
                        AdLimits.trackScreen("ShopDialog")
                        return
                    }

                    it.launchPurchase(this)
                    return
                }

                try {
                    Toast.makeText(baseContext, R.string.message_billing_not_support, Toast.LENGTH_LONG).show()
                } catch (_: Throwable) { }

                it.reconnect()
            }
        }
    }

    /**
     * Decides by the tag on top of fragmentStack. Loading, or a lone language screen, ignore the
     * press. Home runs the rating, quit-confirm and double-press gates. Other screens go back one
     * step.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.fragments.isNotEmpty()) {
            if (fragmentStack.isEmpty()
                || "FragmentLoading" == fragmentStack.last()
                || "SelectLanguageFragment" == fragmentStack.last() && fragmentStack.size == 1
            ) {
                return
            } else if ("FragmentHome" == fragmentStack.last()) {
                // Rating dialog gate
                val rm = ratingManager
                if (rm != null && rm.reviewManager != null && rm.reviewInfo != null
                    && AdLimits.appOpenCount >= 2) {
                    val lastAppAskRatingTime = AdLimits.lastAskRatingTime
                    val now = System.currentTimeMillis()
                    // Compares whole UTC days since the epoch, not elapsed hours. Example: a last
                    // ask on day 19000 at 23:00 and now day 19002 at 00:30 gives 2, which passes
                    // after about 25 hours.
                    val daysSinceLastAsk = (now / 86_400_000L).toInt() - (lastAppAskRatingTime / 86_400_000L).toInt()

                    if (daysSinceLastAsk >= 2) {
                        // Every condition counter in the AdLimits preferences must reach its
                        // threshold, and a missing key counts as 0. With download_count at 2, a
                        // user with one download is not asked.
                        val countersSatisfied = rm.conditions.all { (key, value) ->
                            AdLimits.preferences.getLong(key, 0L) >= value.toLong()
                        }

                        if (countersSatisfied) {
                            ratingManager?.let {
                                it.Dialog().show(supportFragmentManager, "FragmentRating")

                                // Saved at once, so the two-day gap counts from this showing.
                                AdLimits.lastAskRatingTime = System.currentTimeMillis()
                                AdLimits.preferences.edit()
                                    .putLong("last_ask_rating_time", AdLimits.lastAskRatingTime)
                                    .apply()

                                val bundle = Bundle().apply {
                                    putString("phase", "show")
                                }
                                try {
                                    FirebaseAnalyticsHelper.getInstance().logEvent("popup_rating", bundle)
                                } catch (_: Throwable) { }
                            }

                            return
                        }
                    }
                }

                // With the remote flag on, Home asks through the quit dialog instead of the toast
                // or finish below.
                if (RemoteConfigHelper.getBoolean("exit_confirm_popup")) {
                    showQuitConfirm()
                    return
                }

                if (backPressedOnce.get()) {
                    backPressedOnce.set(false)

                    baseContext?.let {
                        try {
                            val text = it.resources.getText(R.string.press_back_again_to_exit)
                            Toast.makeText(it, text, Toast.LENGTH_LONG).show()
                        } catch (_: Throwable) { }
                    }

                    return
                }

                // A back press on Home with the hint flag clear finishes the activity.
                finish()
                return
            } else {
                // The current screen is popped, and the one below is recreated. The open functions
                // push its tag again, so its entry is removed first, keeping a single entry each.
                fragmentStack.removeAt(fragmentStack.size - 1)

                // Example: [FragmentHome, FragmentSettings] pops Settings, then Home's entry is
                // removed and openHome() pushes it again, giving [FragmentHome] with an
                // interstitial allowed. Tags not listed here, and an emptied list, fall through to
                // the exit step below.
                if (fragmentStack.isNotEmpty()) {
                    when (fragmentStack.last()) {
                        "FragmentHome" -> {
                            fragmentStack.removeAt(fragmentStack.size - 1)
                            openHome()
                            return
                        }
                        "FragmentDownloadedHistory" -> {
                            fragmentStack.removeAt(fragmentStack.size - 1)
                            navigateToFragment(DownloadedHistoryFragment(), "FragmentDownloadedHistory", true)
                            return
                        }
                        "FragmentSettings" -> {
                            fragmentStack.removeAt(fragmentStack.size - 1)
                            navigateToFragment(SettingsFragment(), "FragmentSettings", true)
                            return
                        }
                        "SelectLanguageFragment" -> {
                            fragmentStack.removeAt(fragmentStack.size - 1)
                            openHome()
                            return
                        }
                    }
                }
            }
        }

        // Reached when no fragments exist or the screen below is none of the handled tags.
        if (RemoteConfigHelper.getBoolean("exit_confirm_popup")) {
            showQuitConfirm()
        }
        else {
            finish()
        }
    }

    companion object {
        const val initialIndex = 0

        /**
         * openTutorial as the other screens call it: mask bit 2 leaves isFirstOpen at its default
         * (false), and timeCheckShowInters always keeps its default.
         */
        @JvmStatic
        fun openTutorialDefault(activity: MainActivity, isFirstOpen: Boolean, mask: Int) =
            activity.openTutorial(isFirstOpen = if (mask and 2 != 0) false else isFirstOpen)

        @JvmStatic
        fun extractDownloadUrl(intent: Intent?): String {
            intent ?: return ""
            // Returns an empty string for a null intent, missing extras, or a missing or null
            // value. Callers treat an empty string as no link.
            val extrasIntent = intent.extras ?: return ""

            // Push messages carry the link in their own extra; shares use the text extra.
            return if (intent.extras?.containsKey("google.message_id") == true
                && extrasIntent.containsKey("gid.download_url")) {
                extrasIntent.getString("gid.download_url") ?: return ""
            }
            else {
                extrasIntent.getString(Intent.EXTRA_TEXT) ?: return ""
            }
        }
    }
}
