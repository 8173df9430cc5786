/*
 * Ties ad display to the app's activity lifecycle: one object records which main activity hosts
 * ads, counts app entries on resume and forwards banner, native and interstitial requests to the
 * AdBase held in manager. Most requests made before initialized is set are re-posted to the
 * main-thread handler every second until it is. The show and prepare requests are skipped while
 * disabled is set. Interstitials are gated by timestamps, an enter-count limit and per-key minimum
 * counts. The caller's callback runs at once when no ad is shown, or on the next main-activity
 * resume when one is. Mediation settings come from remote config and are reported back as
 * analytics parameters.
 */
package ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.Observer
import androidx.lifecycle.LifecycleOwner

import logging.DebugLog

import logging.DebugLogSettings

import limits.AdLimits

import app.config.ConfigObserver

import app.config.RemoteConfigHelper

import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONObject

import app.consent.ConsentManager
import com.video.downloader.VideoDownloaderApplication

object AdsLifecycleObserver : LifecycleObserver, Application.ActivityLifecycleCallbacks, ConfigObserver {

    //config

    var appEnterCount: Long = 0
    var appOpenShowEnterCount: Long = 0

    /**
     * Millisecond timestamp compared in showInterstitialIfReady, which requires
     * getIntervalShowWithAppOpen() to have passed since it.
     */
    var appOpenShowTime: Long = 0

    /**
     * Millisecond timestamp compared in showInterstitialIfReady, which requires getIntervalShow()
     * to have passed since it.
     */
    var interstitialShowTime: Long = 0

    /**
     * Must be assigned before the first counted main-activity resume, which writes app_enter_count
     * here.
     */
    lateinit var preferences: SharedPreferences

    /**
     * Every ad operation delegates here, so it must be assigned before any method of this object
     * uses it; a lateinit read before that throws UninitializedPropertyAccessException.
     */
    lateinit var manager: AdBase


    //make sure already initialized
    var initialized = AtomicBoolean(false)
    /**
     * Set by the first initialize call that passes the consent check; together with initialized it
     * decides whether a later call starts the manager again.
     */
    private var ready = AtomicBoolean(false)
    /**
     * Runs the one-second retries and the delayed ad task on the UI thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * True from a main-activity pause until its next resume.
     */
    var inBackground = AtomicBoolean(false)
    var disabled = AtomicBoolean(false)
    /**
     * Holds defaults from init until applyRemoteConfig replaces it as a whole; getAnalyticsParams
     * serialises it.
     */
    var mediationConfig = HashMap<String, Any>()

    /**
     * Holds the callback of an interstitial that was shown; the next main-activity resume runs it
     * once and clears it.
     */
    var pendingCallback: (() -> Unit)? = null
    var resumeCallback: (() -> Unit)? = null


    //set when an external activity (billing, ads) was opened, so the next resume is not counted
    val externalActivityOpen = AtomicBoolean(false)
    /**
     * Lets callers keep the next main-activity resume from being counted, as pausing one of the
     * listed external activities does.
     */
    fun markExternalActivityOpen(){
        externalActivityOpen.set(true)
    }

    init {
        mediationConfig["mediation"] = "admob"
        mediationConfig["show_inter_button_download"] = true
    }

    /**
     * Preference keys in AdLimits.preferences whose stored counts must each reach
     * manager.getMinForKey(key) before an interstitial may show.
     */
    var interstitialMinKeys = ArrayList<String>()

    /**
     * The created, started, resumed, paused and destroyed callbacks read this, so it must be set
     * before those callbacks first run.
     */
    lateinit var mainActivityClass: Class<*>

    /**
     * Canonical class names compared in onActivityPaused; pausing one of these marks an external
     * activity as open, so the following main resume is not counted.
     */
    var adActivityClassNames = listOf(
        //billing
        "com.android.billingclient.api.ProxyBillingActivity",
        //admob
        "com.google.android.gms.ads.AdActivity",
        "com.google.android.play.core.common.PlayCoreDialogWrapperActivity",
        "com.video.downloader.activity.LoginActivity",

        //applovin
        "com.applovin.adview.AppLovinFullscreenActivity",
        //audience
        "com.facebook.ads.AudienceNetworkActivity",
        //unity
        "com.unity3d.services.ads.adunit.AdUnitActivity"
    )

    /**
     * Loads a banner into group only when ads are enabled and the manager reports banners on;
     * before initialization it reposts itself every second, keeping context and group until then.
     */
    fun showAdInContainer(context: Context, group: ViewGroup?) {
        if (!disabled.get()) {
            if (manager.isBannerEnabled()) {
                if (!initialized.get()) {
                    mainHandler.postDelayed({ showAdInContainer(context, group) }, 1000)
                } else {
                    manager.loadBanner(context, group, true)
                }
            }
        }
    }

    /**
     * Decides whether an interstitial may show now; if so the callback waits in pendingCallback
     * for the next main resume, otherwise it runs before this method returns.
     */
    fun showInterstitialIfReady(activity: Activity, placement: String, callback: (()->Unit)?) {
        var canShowInterstitial = false
        if(!disabled.get()){

            val now = System.currentTimeMillis()
            val enterCount = manager.getMinAppOpenCount()
            val interstitialIntervalMs = manager.getIntervalShow()
            val adIntervalMs = manager.getIntervalShowWithAppOpen()
            val interstitialReady = manager.isInterstitialReady()



            // Each condition must hold: the manager reports an ad ready, the stored enter count is
            // still under AdLimits.enterCountLimit, and enough time has passed since both the last
            // interstitial and the last ad of any kind. Example: with adIntervalMs = 30000 and
            // appOpenShowTime 20000 ms ago, the check fails.
            canShowInterstitial = interstitialReady && (AdLimits.enterCountLimit > enterCount) && (now - interstitialShowTime >= interstitialIntervalMs) && (now - appOpenShowTime >= adIntervalMs)

            if(canShowInterstitial){

                var canShowAfterCountChecked = true
                for(key in interstitialMinKeys){
                    val currentCount = AdLimits.preferences.getLong(key, 0)
                    val minCount = manager.getMinForKey(key)
                    // Every key in interstitialMinKeys must have reached its min count; one key below its
                    // min blocks the interstitial. With an empty interstitialMinKeys list the check passes.
                    canShowAfterCountChecked = canShowAfterCountChecked && (currentCount >= minCount)
                    DebugLogSettings.instance.let{
                        DebugLog.log("interstitialCanShow " + key +
                                " , " + AdLimits.preferences.getLong(key, 0).toString() + " , " + manager.getMinForKey(key).toString())
                    }
                }
                if(canShowAfterCountChecked){
                    canShowInterstitial = true
                }
                else{
                    canShowInterstitial = false
                }
            }

            // Only when every gate passes is the callback deferred; showInterstitial receives the
            // placement name unchanged.
            if(canShowInterstitial){
                pendingCallback = callback
                manager.showInterstitial(activity, placement)
            }
        }


        //如果广告没准备好，至少要call这个callback
        if(!canShowInterstitial)callback?.invoke()
    }

    /**
     * mediationConfig is copied into a JSONObject under ads_mediation_config, then the manager's
     * ad configs are merged over it, so a manager entry with the same key wins.
     */
    override fun getAnalyticsParams(): Map<String, Any?> {


        val mediationConfigJsonObject = JSONObject()

        // A value that JSONObject.put rejects, such as a NaN Double, ends the copy and keeps the
        // entries already added.
        try {
            // 将Map的键值对逐一添加到JSONObject
            for ((key, value) in mediationConfig) {
                mediationConfigJsonObject.put(key, value)
            }

        } catch (e: Exception) {
        }

        val params = hashMapOf<String, Any?>(
            "ads_mediation_config" to mediationConfigJsonObject

        )
        params.putAll(manager.getAdConfigs())
        // toMap returns a separate map, so later changes to params don't reach the caller.
        return params.toMap()
    }

    /**
     * The manager gets the snapshot first; only then is a non-empty ads_mediation_config string
     * parsed into a map.
     */
    override fun applyRemoteConfig(firstSnapshot: Boolean, appRemoteConfig: RemoteConfigHelper) {
        manager.updateRemoteConfig(firstSnapshot, appRemoteConfig)
        val mediationJsonString = appRemoteConfig.getString2("ads_mediation_config")
        if(mediationJsonString.isNotEmpty()){
            // A null parse result, or a null key or value, makes a !! throw out of this method.
            val map = com.twitter.sdk.android.core.models.JsonMaps.toHashMap(mediationJsonString)!!
            //replace the config only when the json names a mediation
            if (map.get("mediation") != null) {
                // Clearing first drops defaults that the remote JSON leaves out, such as
                // show_inter_button_download.
                mediationConfig.clear()
                for (key in map.keys) {
                    mediationConfig[key!!] = map.get(key)!!
                }
            }
        }

    }



    fun destroyNativeAd(placement: String){
        manager.destroyNativeAd(placement)
    }

    fun getBannerHeight(context: Context): Int {
       return manager.getBannerHeight(context)
    }

    fun isInterstitialReady(): Boolean {
        return manager.isInterstitialReady()
    }

    /**
     * Retries every second until initialized, then lets the manager prepare ads for that activity;
     * nothing happens while disabled.
     */
    fun prepareAdForActivity(activity: Activity) {
        if (!disabled.get()) {
            if (!initialized.get()) {
                mainHandler.postDelayed({ prepareAdForActivity(activity)  }, 1000)
            } else {
                manager.prepareAdForActivity(activity)
            }
        }
    }

    /**
     * Same retry pattern for a native ad; listener is passed to loadNativeAd as given.
     */
    fun showAdForPlacement(context: Context, placement: String, listener: Any?) {
        if (!disabled.get()) {
            if (!initialized.get()) {
                mainHandler.postDelayed({ showAdForPlacement(context, placement, listener) }, 1000)
            } else {
                manager.loadNativeAd(context, placement, listener)
            }
        }
    }

    /**
     * Unlike the show methods, this and notifyActivityStopped ignore disabled, so the manager
     * still gets the notice when ads are off.
     */
    fun notifyActivityPaused(activity: Activity) {
        if (!initialized.get()) {
            mainHandler.postDelayed({ notifyActivityPaused(activity) }, 1000)
        } else {
            manager.notifyActivityPaused(activity)
        }
    }

    fun notifyActivityStopped(activity: Activity) {
        if (!initialized.get()) {
            mainHandler.postDelayed({ notifyActivityStopped(activity) }, 1000)
        } else {
            manager.notifyActivityStopped(activity)
        }
    }

    /**
     * The casts only narrow the observer's declared type parameter to match the manager's
     * signature; erased generics leave nothing to check at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    fun observeBannerVisibility(owner: LifecycleOwner, observer: Observer<in Boolean>) {
        manager.observeBannerVisibility(owner, observer as Observer<Boolean>)
    }

    @Suppress("UNCHECKED_CAST")
    fun observeNativeVisibility(owner: LifecycleOwner, observer: Observer<in HashMap<String, ResultEntry>>) {
        manager.observeNativeVisibility(owner, observer as Observer<HashMap<String, ResultEntry>>)
    }

    /**
     * Application.ActivityLifecycleCallbacks impl.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Any instance of mainActivityClass, subclasses included, becomes the manager's host
        // activity.
        if(mainActivityClass.isInstance(activity)){
            manager.hostActivity = activity
        }
    }

    /**
     * Reassigning here too makes a main activity that comes back from stop the host again.
     */
    override fun onActivityStarted(activity: Activity) {
        if(mainActivityClass.isInstance(activity)){
            manager.hostActivity = activity
        }
    }

    /**
     * For the main activity: takes it as host, clears inBackground and resumes the banner, then
     * counts an app entry unless an external activity was just open.
     */
    override fun onActivityResumed(activity: Activity) {
        val logSettings = DebugLogSettings.instance
        val dialogOpen = externalActivityOpen.get()
        DebugLog.log("onActivityResumed $activity , $dialogOpen")
        if(mainActivityClass.isInstance(activity)){
            manager.hostActivity = activity
            inBackground.set(false)
            manager.resumeBanner()


            //a resume coming back from an external activity is not counted
            if (!externalActivityOpen.get()) {
                if (manager.hostActivity != null) {

                    var permissionGranted = true
                    // On API 28 and lower an entry counts only with WRITE_EXTERNAL_STORAGE
                    // granted; newer versions skip the check.
                    if (Build.VERSION.SDK_INT <= 28) {
                        val baseContext = manager.hostActivity!!.baseContext
                        if (ContextCompat.checkSelfPermission(baseContext, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                            Log.i("PermissionUtils", "Permission NOT granted: android.permission.WRITE_EXTERNAL_STORAGE")
                            permissionGranted = false
                        } else {
                            Log.i("PermissionUtils", "Permission granted: android.permission.WRITE_EXTERNAL_STORAGE")
                        }
                    }

                    if (permissionGranted) {
                        DebugLog.log("onActivityResumed passes check permission")

                        // The count is stored at once; for example 4 becomes 5 and app_enter_count
                        // is saved as 5.
                        appEnterCount++
                        preferences.edit().putLong("app_enter_count", appEnterCount).apply()
                        // DelayedAdTask(0) runs 100 ms later on the main thread.
                        mainHandler.postDelayed(DelayedAdTask(0), 100)
                    }
                }
            }
            // Cleared on every main resume, whether or not it blocked counting, so one external
            // activity skips at most one resume.
            externalActivityOpen.set(false)

            //call the pending callback once back in the main activity
            pendingCallback?.let{
                it()
                pendingCallback = null
            }

            // A deferred show request is consumed once and retried with placement on_resumed,
            // passing PrefsWriteAction.NOOP as the callback.
            if(pendingShowOnResume.get()){
                pendingShowOnResume.set(false)
                showInterstitialIfReady(activity, "on_resumed",PrefsWriteAction.NOOP)
            }
        }
    }


    /**
     * Flags an external activity by canonical class name; for the main activity it also sets
     * inBackground and pauses the banner.
     */
    override fun onActivityPaused(activity: Activity) {
        val logSettings = DebugLogSettings.instance
        DebugLog.log("onActivityPaused $activity")
        // canonicalName is null for anonymous or local classes, and then contains finds no match.
        var clazzName = activity.javaClass.canonicalName

        //某些情况有对话框弹出
        if (adActivityClassNames.contains(clazzName)) {
            externalActivityOpen.set(true)
        }
        if(mainActivityClass.isInstance(activity)){
            inBackground.set(true)
            manager.pauseBanner()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStopped(activity: Activity) {
        val logSettings = DebugLogSettings.instance
        DebugLog.log("onActivityStopped $activity")
    }

    /**
     * When the main activity goes, the host is cleared and listeners, native ads and the banner
     * are released.
     */
    override fun onActivityDestroyed(activity: Activity) {
        val logSettings = DebugLogSettings.instance
        DebugLog.log("onActivityDestroyed $activity")
        if(mainActivityClass.isInstance(activity)){
            manager.hostActivity = null
            //在应用销毁时，移除监听
            manager.removeListeners()
            manager.releaseAllNativeAds()
            manager.destroyBanner()
        }
    }

    /**
     * OnLifecycleEvent impl.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        val logSettings = DebugLogSettings.instance
        DebugLog.log("OnLifecycleEvent ON_CREATE")
    }


    /**
     * These process lifecycle hooks only log; entries are counted in onActivityResumed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        val logSettings = DebugLogSettings.instance
        DebugLog.log("OnLifecycleEvent ON_RESUME $appEnterCount")

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        val logSettings = DebugLogSettings.instance
        DebugLog.log("OnLifecycleEvent ON_PAUSE")
    }



    /**
     * When true, the next main-activity resume clears it and tries an interstitial.
     */
    var pendingShowOnResume = AtomicBoolean(false)

    /**
     * Returns the object itself.
     */
    val instance: AdsLifecycleObserver get() = this

    /** Loads the native ads of the first screens once the ads have started. */
    var placementLoader: (() -> Unit)? = null

    /**
     * Starts the ad manager once consent lets the app request ads (the consent callback starts it
     * otherwise). A start still on its way is not repeated; a new main activity starts it again,
     * which resets the manager's counters.
     */
    fun initialize(context: Context) {
        if (!ConsentManager.consentInformation.canRequestAds()) return
        if (ready.getAndSet(true) && !initialized.get()) return
        // The application context is cast to the app's Application subclass; any other class
        // throws ClassCastException.
        manager.initialize(AdsInitAction(context.applicationContext as VideoDownloaderApplication, 0))
    }

    /** The activity whose screens hold the banner. */
    fun attach(activity: Activity) {
        manager.bannerHost = activity
    }

    /** Loads the interstitial the splash screen waits for. */
    fun loadSplashAd() {
        // Does nothing when no host activity is set.
        manager.hostActivity?.let { prepareAdForActivity(it) }
    }

}
