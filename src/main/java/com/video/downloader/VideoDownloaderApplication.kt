/*
 * Sets up the app process: onCreate fills shared singletons in a fixed order with debug logging,
 * AppsFlyer analytics and purchase validation, saved counters, the ad mediation choice, consent
 * state and finally the download stack. The class also gets activity lifecycle callbacks. It
 * tracks the live MainActivity, and when homeRestorePending is true it requests the home and
 * download_history placements on the next MainActivity creation. instance is assigned right after
 * super.onCreate so later code can reach the application, while getAppDatabase and downloadManager
 * call getInstance on every access.
 */
package com.video.downloader

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import androidx.work.WorkManager
import app.ads.AdsManager
import ads.AdsLifecycleObserver
import analytics.appsflyer.AnalyticsLogger
import analytics.appsflyer.AppsFlyerStartListener
import analytics.appsflyer.InAppValidationListener
import analytics.appsflyer.SubscriptionValidationListener
import base.BaseApplication
import callbacks.ConsentCallback
import com.appsflyer.AppsFlyerLib
import com.appsflyer.api.PurchaseClient
import com.appsflyer.api.Store
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.twitter.sdk.android.core.models.JsonMaps
import com.video.downloader.activity.MainActivity
import com.video.downloader.data.AppDatabase
import app.config.RemoteConfigHelper
import app.consent.ConsentManager
import consent.ConsentFormHelper
import logging.DebugLog
import diagnostics.DiagnosticsState
import app.download.DownloadManager
import app.download.NoOpFunction
import download.PlacementManager
import app.download.TaskExecutors
import events.EventTracker
import limits.AdLimits
import logging.DebugLogSettings
import ads2.MaxAdsManager
import notification.NotificationHelper
import placement.PlacementLoader
import app.tasks2.PreferenceStore
import support.ContextSupport
import tasks.StartupTask
import java.util.concurrent.atomic.AtomicBoolean

class VideoDownloaderApplication : BaseApplication(), Application.ActivityLifecycleCallbacks {
    /**
     * Read and cleared only in onActivityCreated here; it is set back to false before the two
     * placement requests, so one true value leads to one pair of requests.
     */
    val homeRestorePending = AtomicBoolean(false)
    /**
     * Set on each MainActivity resume and cleared only on its destroy, so it can still point to a
     * paused or stopped activity; callers must handle null.
     */
    var mainActivity: MainActivity? = null

    val executors = TaskExecutors()

    companion object {
        // @Volatile makes the assignment in onCreate visible to other threads; reading it before
        // that assignment throws UninitializedPropertyAccessException.
        @Volatile lateinit var instance: VideoDownloaderApplication
        // Refers to the AdsLifecycleObserver object itself, so settings written by name in
        // onCreate and calls made through this field reach the same state.
        @JvmField val adsObserver: AdsLifecycleObserver = AdsLifecycleObserver
    }

    fun getAppDatabase(): AppDatabase = AppDatabase.getInstance(this)

	override fun attachBaseContext(base: Context) {
		super.attachBaseContext(base)
		// Runs right after the base context is attached, before onCreate, with that base context
		// rather than the application.
		ContextSupport.install(base, false)
	}

	/**
	 * A getter, not a stored field: every read calls getInstance with the database and the shared
	 * executors.
	 */
	val downloadManager: DownloadManager get() = DownloadManager.getInstance(this, getAppDatabase(), executors)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is MainActivity) {
            if (homeRestorePending.get()) {
                homeRestorePending.set(false)
                // PLACEMENTS.get returns null for a missing key, and that null is passed on as is;
                // the activity's baseContext is used, not the activity.
                adsObserver.showAdForPlacement(activity.baseContext, "home", PlacementManager.PLACEMENTS.get("home"))
                adsObserver.showAdForPlacement(activity.baseContext, "download_history", PlacementManager.PLACEMENTS.get("download_history"))
            }
        }
    }
    /**
     * Both branches of the if expression yield Unit, which matches the callback's return type.
     */
    override fun onActivityDestroyed(activity: Activity) = if (activity is MainActivity) { mainActivity = null } else {}
    override fun onActivityResumed(activity: Activity) = if (activity is MainActivity) { mainActivity = activity } else {}
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit

    override fun onCreate() {
        super.onCreate(); instance = this
        // Configured before the first DebugLog call in this method.
        DebugLogSettings.apply{tag = "VideoDownloader"; debug = false}
        DiagnosticsState.sharedPreferences = getSharedPreferences("dev_pref", Context.MODE_PRIVATE)
        // While dev_pref has no non-empty GAID, each launch starts a StartupTask on a new raw
        // thread.
        if (DiagnosticsState.sharedPreferences.getString("GAID", "").isNullOrEmpty()) { Thread(StartupTask(this, 3)).start() }
        // AppsFlyer
        AnalyticsLogger.application = this
        AnalyticsLogger.initialized = true
        // The AnalyticsLogger object is passed as the conversion listener, so its application and
        // initialized fields are set before this call.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", AnalyticsLogger, this)
        // Purchase validation
        AnalyticsLogger.purchaseClient = PurchaseClient.Builder(this, Store.GOOGLE)
            .setSandbox(false).logSubscriptions(true).autoLogInApps(true)
            .setSubscriptionValidationResultListener(SubscriptionValidationListener())
            .setInAppValidationResultListener(InAppValidationListener())
            .build()
        // Started after build so the subscription and in-app listeners are attached before any
        // transaction is observed.
        AnalyticsLogger.purchaseClient?.startObservingTransactions()
        AppsFlyerLib.getInstance().start(this, "YOUR_APPSFLYER_DEV_KEY", AppsFlyerStartListener())
        // App analytics
        AdLimits.preferences = getSharedPreferences("app_analytics", Context.MODE_PRIVATE)
        // Each of these reads falls back to 0 when the key is absent, as on a first launch;
        // prevAppVersionCode is checked again when the preloaded placements are picked.
        AdLimits.appOpenCount = AdLimits.preferences.getLong("app_open_count", 0)
        AdLimits.lastAskReviewTime = AdLimits.preferences.getLong("last_ask_rating_time", 0)
        AdLimits.preferences.getBoolean("has_rated", false)
        AdLimits.prevAppVersionCode = AdLimits.preferences.getInt("prev_app_version_code", 0)
        // Trackers
        EventTracker.appDownloadCount = AdLimits.get("download_count")
        EventTracker.appDailyDownloadCount = AdLimits.get("daily_download_count")
        EventTracker.appDailyDownloadTime = AdLimits.get("daily_download_time")
        EventTracker.appClickFabDownloadCount = AdLimits.get("click_fab_download_count")
        EventTracker.appClickDownloadBadgeCount = AdLimits.get("download_badge_count")
		// Language session start
        val sessionCache = mutableMapOf<String, Any>()
        val sLang = PreferenceStore.getPreferences(this).getString("pref_language_code", "")
        // A stored language code or any nonzero previous version code preloads home and
        // download_history. A first launch, with neither, preloads only select_language. Each !!
        // throws if PLACEMENTS lacks that key.
        if (!sLang.isNullOrEmpty() || AdLimits.prevAppVersionCode != 0) { sessionCache.putAll(mapOf("home" to PlacementManager.PLACEMENTS["home"]!!, "download_history" to PlacementManager.PLACEMENTS["download_history"]!!)) }
        else { sessionCache["select_language"] = PlacementManager.PLACEMENTS["select_language"]!! }
        // Ads
        val mediationConfigs = mapOf("admob" to PlacementManager.defaultConfig, "max" to PlacementManager.maxConfig)
        val interstitialMinKeys = listOf("download_count")
        val adTestDeviceIds = emptyList<String>()
        val placementLoader = PlacementLoader(3, sessionCache, this)
        AdsLifecycleObserver.mainActivityClass = MainActivity::class.java
        AdsLifecycleObserver.interstitialMinKeys.clear()
        // Cleared first so the list holds exactly these keys, even if earlier code had already
        // filled it.
        AdsLifecycleObserver.interstitialMinKeys.addAll(interstitialMinKeys)
        AdsLifecycleObserver.preferences = getSharedPreferences("ads_pref", Context.MODE_PRIVATE)
        AdsLifecycleObserver.appEnterCount = AdsLifecycleObserver.preferences.getLong("app_enter_count", 0)
        AdsLifecycleObserver.appOpenShowTime = AdsLifecycleObserver.preferences.getLong("app_open_show_time", 0)
        // Unlike the other counters, this one falls back to -1000 when it has never been saved.
        AdsLifecycleObserver.appOpenShowEnterCount = AdsLifecycleObserver.preferences.getLong("app_open_show_enter_count", -1000)
        AdsLifecycleObserver.interstitialShowTime = AdsLifecycleObserver.preferences.getLong("interstitial_show_time", 0)
        ProcessLifecycleOwner.get().lifecycle.addObserver(adsObserver)
        // Registered as a process lifecycle observer and for activity callbacks before manager and
        // placementLoader are assigned below.
        registerActivityLifecycleCallbacks(adsObserver)
        // Pick a mediation
        var mediation: String
        val mediationConfig = RemoteConfigHelper.getString("ads_mediation_config")
        if (mediationConfig.length > 0) {
            val configMap = JsonMaps.toHashMap(mediationConfig)!!
            // Example: {"mediation":"max"} gives "max"; a missing key or a non-string value gives
            // "admob". The !! throws if toHashMap returns null.
            mediation = if (configMap.containsKey("mediation") && configMap.get("mediation") is String) configMap.get("mediation") as String else "admob"
        } else {
            mediation = "admob"
        }
        // Test devices listed in the dev config may override the mediation
        val devMediationConfig = RemoteConfigHelper.getString("dev_ads_mediation_conf")
        if (devMediationConfig.length > 0) {
            val devConfigMap = JsonMaps.toHashMap(devMediationConfig)!!
            if (devConfigMap.containsKey("test_ids") && devConfigMap.get("test_ids") is List<*>) {
                val testIds = devConfigMap.get("test_ids") as List<*>
                // This GAID comes from ads_pref, not from the dev_pref preferences checked at the
                // start of onCreate.
                val gaid = AdsLifecycleObserver.preferences.getString("GAID", "")
                // The dev mediation override applies only when the stored GAID is in test_ids;
                // otherwise a StartupTask is started, so a device without a GAID yet never gets the
                // override on this launch.
                if (!gaid.isNullOrEmpty() && testIds.contains(gaid)) {
                    if (devConfigMap.containsKey("mediation") && devConfigMap.get("mediation") is String) {
                        // A dev value replaces the one from ads_mediation_config only if it is a
                        // String.
                        mediation = devConfigMap.get("mediation") as String
                    }
                } else {
                    Thread(StartupTask(this, 13)).start()
                }
            }
        }
        // Any other value, including unknown strings, selects AdsManager with the admob config.
        if ("max" == mediation) {
            AdsLifecycleObserver.manager = MaxAdsManager(this, mediationConfigs["max"]!!, adTestDeviceIds)
        } else {
            AdsLifecycleObserver.manager = AdsManager(this, mediationConfigs["admob"]!!, adTestDeviceIds)
        }
        AdsLifecycleObserver.placementLoader = placementLoader
        // Consent
        val consentTestDeviceIds = emptyList<String>()
        val consentCallback = ConsentCallback(this, 7)
        ConsentManager.gatheredCallback = NoOpFunction
        // Both callbacks are set before requestConsent or initializeAds can run.
        ConsentManager.runAdCallback = consentCallback
        val parametersBuilder = ConsentRequestParameters.Builder()
        // The list is empty here, so no debug settings are attached; when it has IDs, each is
        // added as a hashed test device.
        if (consentTestDeviceIds.isNotEmpty()) {
            val debugSettingsBuilder = ConsentDebugSettings.Builder(this).setDebugGeography(1)
            for (deviceId in consentTestDeviceIds) {
                debugSettingsBuilder.addTestDeviceHashedId(deviceId)
            }
            parametersBuilder.setConsentDebugSettings(debugSettingsBuilder.build())
        }
        ConsentManager.requestParameters = parametersBuilder.build()
        ConsentManager.consentInformation = UserMessagingPlatform.getConsentInformation(this)
        DebugLog.log("UMPUtils init canRequestAds: " + ConsentManager.consentInformation.canRequestAds())
        // requestConsent runs for every consentStatus except 2.
        if (2 != ConsentManager.consentInformation.consentStatus) {
            ConsentManager.requestConsent()
        }
        // Checked after the request is started and apart from it, so ads are initialized at once
        // when the stored consent state already allows it.
        if (ConsentManager.consentInformation.canRequestAds()) {
            ConsentManager.initializeAds()
        }
        ConsentManager.consentForm = ConsentFormHelper(this)
        // Registered after adsObserver, and Android calls lifecycle callbacks in registration
        // order, so the ads observer sees each activity event first.
        registerActivityLifecycleCallbacks(this)
        // Download manager preparations
        NotificationHelper(this)
        // Called so the database instance exists before the download manager asks for it.
        getAppDatabase()
        // The work scheduler is set up here: no manifest provider starts it (OkDownloadProvider, in the
        // manifest, gives OkDownload its context).
        WorkManager.initialize(this, Configuration.Builder().build())
        // Reading the property runs its getter, which creates or fetches the DownloadManager with
        // the database and executors.
        downloadManager
    }
}
