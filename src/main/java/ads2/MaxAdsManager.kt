/*
 * Runs banner, interstitial, app-open, rewarded and native ads through the AppLovin MAX SDK behind
 * the AdBase contract. initialize reads the SDK key from manifest meta-data and starts the SDK.
 * Until sdkInitialized is true, the banner, interstitial, rewarded and native loaders repost
 * themselves on the main handler one second later. Each format has a mutable config map seeded
 * from DefaultConfigs that updateRemoteConfig may replace whole, and the loaders read ad unit ids,
 * enable flags and sizes from it. Atomic flags stop overlapping loads, the destroy and clear
 * methods reset them, and LiveData reports banner visibility and native results to observers.
 */
package ads2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ads.AdDisplayCallback
import app.ads.BannerListener
import app.ads.DailyLimitListener
import app.ads.RewardedLoadListener
import app.ads.InterstitialLoadListener
import app.ads.PaidEventListener
import app.callbacks.SdkInitListener
import app.config.RemoteConfigHelper
import app.tasks2.TaskRunnable
import runner.TaskRunner
import ads.AdBase
import ads.AdsInitAction
import ads.PrefsWriteAction
import ads.ResultEntry
import listeners.RewardListener
import com.all.social.video.downloader.R
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.applovin.sdk.AppLovinSdkUtils
import com.twitter.sdk.android.core.models.JsonMaps
import com.video.downloader.activity.MainActivity
import logging.DebugLog
import adconfig.DefaultConfigs
import limits.AdLimits
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.Ref.BooleanRef
import java.util.concurrent.atomic.AtomicBoolean

class MaxAdsManager(val application: Application, defaultConfigs: DefaultConfigs, testDeviceIds: List<String>?) :
    AdBase() {

    /**
     * A null list becomes an empty one, so initialize can always pass a non-null list to
     * setTestDeviceAdvertisingIds.
     */
    val testDeviceIds = testDeviceIds ?: listOf()
    /**
     * The load methods go ahead only once this is true. Before that they post a retry to
     * mainHandler with a delay of 1000 ms and return.
     */
    val sdkInitialized = AtomicBoolean(false)
    /**
     * Runs the one-second load retries on the main thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Set by disableAds and never cleared in this class. It blocks showAppOpenAd,
     * showInterstitial, loadAppOpenAd, loadInterstitial, loadBanner and loadNativeAd.
     */
    val adsDisabled = AtomicBoolean(false)
    /**
     * Set at the start of a banner load and cleared only by destroyBanner. While it is set,
     * loadBanner returns without doing anything.
     */
    val bannerLoading = AtomicBoolean(false)
    /**
     * Set when an interstitial load starts and cleared by clearInterstitial or initialize. While
     * it is set, loadInterstitial returns early.
     */
    val interstitialLoading = AtomicBoolean(false)
    /**
     * Reset to false by destroyBanner and initialize. Observers attach through
     * observeBannerVisibility.
     */
    val bannerVisible = MutableLiveData(false)

    /**
     * loadRewarded starts a load only when both rewardedLoading and rewardedReady are false.
     * isRewardedReady needs rewardedReady and a held rewardedAd.
     */
    val rewardedLoading = AtomicBoolean(false)
    val rewardedReady = AtomicBoolean(false)

    /**
     * Holds one holder per placement, created on first request in loadNativeAd. destroyNativeAd
     * resets a holder but leaves it in this map.
     */
    val nativeAds = mutableMapOf<String, NativeAdHolder>()
    /**
     * destroyNativeAd edits this map in place and then calls setValue with the same map to notify
     * observers.
     */
    val nativeAdsLiveData = MutableLiveData(hashMapOf<String, ResultEntry>())

    /**
     * Each format gets its own mutable map filled from the defaults, which updateRemoteConfig can
     * then clear and refill.
     */
    val bannerConfig = mutableMapOf<String, Any?>().also { it.putAll(defaultConfigs.bannerConfig) }
    val nativeConfig = mutableMapOf<String, Any?>().also { it.putAll(defaultConfigs.nativeConfig) }
    val interstitialConfig = mutableMapOf<String, Any?>().also { it.putAll(defaultConfigs.interstitialConfig) }
    val appOpenConfig = mutableMapOf<String, Any?>().also { it.putAll(defaultConfigs.appOpenConfig) }
    val rewardedConfig = mutableMapOf<String, Any?>().also { it.putAll(defaultConfigs.rewardedConfig) }
    val rewardedInterstitialConfig = mutableMapOf<String, Any?>().also { it.putAll(defaultConfigs.rewardedInterstitialConfig) }

    var bannerAd: BannerAd? = null
    var appOpenShowCount = 0
    var appOpenAd: MaxAppOpenAd? = null
    var lastAppOpenShownTime: Long = 0
    var appOpenShowTotal = 0
    /**
     * showAppOpenAd does nothing while this is true. A failed show resets it to false.
     */
    var appOpenPending = false
    /**
     * The show and dismiss hooks are assigned just before each showAd call.
     */
    var appOpenOnShown: (() -> Unit)? = null
    var appOpenOnDismissed: (() -> Unit)? = null

    var interstitialAd: MaxInterstitialAdHolder? = null
    /**
     * Reset to 0 by initialize, like rewardedShowCount and appOpenShowTotal.
     */
    var interstitialShowCount = 0

    var rewardedAd: MaxRewardedAdHolder? = null
    var rewardedShowCount = 0
    /**
     * Stored by showRewarded and cleared by initialize.
     */
    var rewardCallback: (() -> Unit)? = null

    override fun onActivityCreated(activity: Activity) {}

    override fun observeBannerVisibility(lifecycleOwner: LifecycleOwner, observer: Observer<Boolean>) {
        bannerVisible.observe(lifecycleOwner, observer)
    }

    override fun observeNativeVisibility(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<HashMap<String, ResultEntry>>
    ) {
        nativeAdsLiveData.observe(lifecycleOwner, observer)
    }

    override fun pauseBanner() {
        bannerAd?.adView?.stopAutoRefresh()
    }

    override fun resumeBanner() {
        bannerAd?.adView?.startAutoRefresh()
    }

    /**
     * Shows only when ads are enabled, no show is pending and isAppOpenAdAvailable passes. If
     * showAd throws anything, the ad is dropped and a fresh load starts with the application
     * context, not the activity.
     */
    override fun showAppOpenAd(activity: Activity) {
        if (!adsDisabled.get()) {
            val appContext = activity.applicationContext
            if (!appOpenPending && isAppOpenAdAvailable()) {
                try {
                    appOpenOnShown = PrefsWriteAction.hasShownPrefOnDismiss
                    appOpenOnDismissed = PrefsWriteAction.clearTimestampOnDismiss
                    appOpenAd?.showAd()
                } catch (_: Throwable) {
                    appOpenAd = null
                    appOpenPending = false
                    loadAppOpenAd(appContext)
                }
            }
        }
    }

    /**
     * If ads are enabled and an ad is held, the placement, display callback and revenue listener
     * go on the holder, the ad is shown, and the method returns. Otherwise the skip hook runs, and
     * a load starts only when no ad is held. So with ads disabled but an ad still held, neither a
     * show nor a load happens.
     */
    override fun showInterstitial(activity: Activity, placement: String) {
        if (!adsDisabled.get()) {
            val interstitial = interstitialAd
            if (interstitial != null) {
                val displayCallback = AdDisplayCallback(this, placement, activity)
                val revenueCallback = PaidEventListener(3)
                interstitial.placement = placement
                interstitial.callback = displayCallback
                interstitial.revenueCallback = revenueCallback
                interstitial.interstitial.showAd()
                return
            }
        }
        // Runs on every path that does not show, so callers waiting on the interstitial can
        // continue.
        PrefsWriteAction.onInterstitialSkipped.invoke()
        if (interstitialAd == null) {
            loadInterstitial(activity)
        }
    }

    /**
     * The rewardEarned BooleanRef is shared by the display callback and the reward listener, so
     * both work on one flag for this show. The placement is always set to "reach_daily_limit".
     * With no holder, only the callback is stored.
     */
    override fun showRewarded(
        activity: MainActivity,
        onRewardCallback: RewardListener
    ) {
        rewardCallback = onRewardCallback
        val rewardEarned = BooleanRef()
        val rewarded = rewardedAd
        if (rewarded != null) {
            val callback = AdCallback(this, rewardEarned)
            val revenueCallback = PaidEventListener(4)
            val limitListener = DailyLimitListener(rewardEarned, 2)
            rewarded.placement = "reach_daily_limit"
            val maxRewardedAd = rewarded.rewardedAd
            if (maxRewardedAd != null) {
                rewarded.callback = callback
                rewarded.revenueCallback = revenueCallback
                rewarded.rewardListener = limitListener
                maxRewardedAd.showAd()
            } else {
                callback.onAdFailedToShow(rewarded, "")
            }
        }
    }

    /**
     * A no-op for this mediation.
     */
    override fun showRewardedInterstitial(activity: MainActivity, listener: RewardListener) {}

    /**
     * Serializes each format's map to a JSON string under its remote-config key. The app-open
     * config is not in this map.
     */
    override fun getAdConfigs(): Map<String, Any?> {
        return mapOf(
            "max_banner_ads" to JsonMaps.toJson(bannerConfig),
            "max_native_ads" to JsonMaps.toJson(nativeConfig),
            "max_interstitial_ads" to JsonMaps.toJson(interstitialConfig),
            "max_rewarded_ads" to JsonMaps.toJson(rewardedConfig),
            "max_rewarded_inters_ads" to JsonMaps.toJson(rewardedInterstitialConfig)
        )
    }

    /**
     * For each format, an empty remote string keeps the current map. A parsed map replaces it only
     * if it has a non-null "id". For example, a banner value that parses to an id and an enable
     * flag clears bannerConfig and leaves only those two keys, so a default "size" is lost and
     * loadBanner falls back to "adaptive_banner". A value without an id is ignored completely.
     */
    override fun updateRemoteConfig(showAds: Boolean, configHelper: RemoteConfigHelper) {
        val banner = RemoteConfigHelper.getString2("max_banner_ads")
        val native = RemoteConfigHelper.getString2("max_native_ads")
        val inter = RemoteConfigHelper.getString2("max_interstitial_ads")
        val appOpen = RemoteConfigHelper.getString2("max_app_open_ads")
        val rewarded = RemoteConfigHelper.getString2("max_rewarded_ads")
        val rewardedInter = RemoteConfigHelper.getString2("max_rewarded_inters_ads")
        if (banner.isNotEmpty()) {
            val bannerData = JsonMaps.toHashMap(banner)
            if (bannerData["id"] != null) {
                bannerConfig.clear()
                for ((key, value) in bannerData) {
                    bannerConfig[key] = value
                }
            }
        }
        if (inter.isNotEmpty()) {
            val interData = JsonMaps.toHashMap(inter)
            if (interData["id"] != null) {
                interstitialConfig.clear()
                for ((key, value) in interData) {
                    interstitialConfig[key] = value
                }
            }
        }
        if (native.isNotEmpty()) {
            val nativeData = JsonMaps.toHashMap(native)
            if (nativeData["id"] != null) {
                nativeConfig.clear()
                for ((key, value) in nativeData) {
                    nativeConfig[key] = value
                }
            }
        }
        if (appOpen.isNotEmpty()) {
            val appOpenData = JsonMaps.toHashMap(appOpen)
            if (appOpenData["id"] != null) {
                appOpenConfig.clear()
                for ((key, value) in appOpenData) {
                    appOpenConfig[key] = value
                }
            }
        }
        if (rewarded.isNotEmpty()) {
            val rewardedData = JsonMaps.toHashMap(rewarded)
            if (rewardedData["id"] != null) {
                rewardedConfig.clear()
                for ((key, value) in rewardedData) {
                    rewardedConfig[key] = value
                }
            }
        }
        if (rewardedInter.isNotEmpty()) {
            val rewardedInterData = JsonMaps.toHashMap(rewardedInter)
            if (rewardedInterData["id"] != null) {
                rewardedInterstitialConfig.clear()
                for ((key, value) in rewardedInterData) {
                    rewardedInterstitialConfig[key] = value
                }
            }
        }
    }

    /**
     * destroyNativeAd does not remove entries from nativeAds, so iterating over its keys here does
     * not change the key set.
     */
    override fun releaseAllNativeAds() {
        for (key in nativeAds.keys) {
            destroyNativeAd(key)
        }
    }

    /**
     * Always reports that preloading is off.
     */
    override fun isPreloadEnabled() = false

    override fun disableAds() {
        adsDisabled.set(true)
    }

    /**
     * Clears the loading flag first so loadBanner can start again. The view is removed from its
     * parent before it is destroyed, then the field and the visibility are reset.
     */
    override fun destroyBanner() {
        bannerLoading.set(false)
        if (bannerAd?.adView?.parent != null) {
            (bannerAd?.adView?.parent as ViewGroup).removeView(bannerAd?.adView)
        }
        bannerAd?.adView?.destroy()
        bannerAd = null
        bannerVisible.setValue(false)
    }

    override fun clearInterstitial() {
        interstitialAd = null
        interstitialLoading.set(false)
    }

    /**
     * The holder is kept in nativeAds with its flags and retry count reset, so the next
     * loadNativeAd for this placement reuses it. A loaded ad is destroyed through its loader,
     * otherwise the loader alone is destroyed.
     */
    override fun destroyNativeAd(placement: String) {
        if (nativeAds.containsKey(placement)) {
            val nativeAdHolder = nativeAds[placement]!!
            nativeAdHolder.isLoading.set(false)
            nativeAdHolder.retryCount = 0
            if (nativeAdHolder.loader != null) {
                if (nativeAdHolder.ad != null) {
                    nativeAdHolder.loader!!.destroy(nativeAdHolder.ad)
                    nativeAdHolder.ad = null
                } else {
                    nativeAdHolder.loader!!.destroy()
                }
                nativeAdHolder.loader = null
            }
            // The LiveData starts with an empty map and this class never sets it to null, so the
            // assertion holds.
            nativeAdsLiveData.value!!.remove(placement)
            nativeAdsLiveData.setValue(nativeAdsLiveData.value)
        }
    }

    /**
     * Reads "min_<type>" from interstitialConfig and gives 0 for a missing or non-numeric value.
     * For example, getMinAppOpenCount reads "min_app_open" here, while getMinAppOpen reads the
     * same key from appOpenConfig.
     */
    override fun getMinForKey(type: String): Int {
        val key = "min_$type"
        return if (interstitialConfig[key] is Number) (interstitialConfig[key] as Number).toInt() else 0
    }

    override fun getMinAppOpen(): Int {
        return if (appOpenConfig["min_app_open"] is Number) (appOpenConfig["min_app_open"] as Number).toInt() else 0
    }

    override fun getMinAppOpenCount(): Int {
        return getMinForKey("app_open")
    }

    /**
     * The interval accessors accept any Number because parsed JSON may yield Double, for example
     * 20000.0 becomes 20000. This one reads interstitialConfig and falls back to 10000.
     */
    override fun getIntervalShowWithAppOpen(): Long {
        return if (interstitialConfig["interval_show_with_app_open"] is Number) (interstitialConfig["interval_show_with_app_open"] as Number).toLong() else 10000
    }

    /**
     * Reads appOpenConfig, not interstitialConfig, and falls back to 30000.
     */
    override fun getIntervalShowWithInterstitial(): Long {
        return if (appOpenConfig["interval_show_with_interstitial"] is Number) (appOpenConfig["interval_show_with_interstitial"] as Number).toLong() else 30000
    }

    override fun getIntervalShow(): Long {
        return if (interstitialConfig["interval_show"] is Number) (interstitialConfig["interval_show"] as Number).toLong() else 15000
    }

    override fun getDiffShowTime(): Long {
        return if (appOpenConfig["diff_show_time"] is Number) (appOpenConfig["diff_show_time"] as Number).toLong() else 30000
    }

    /**
     * Falls back to 2 when the key is missing or not a number.
     */
    override fun getDiffAppEnter(): Int {
        return if (appOpenConfig["diff_app_enter"] is Number) (appOpenConfig["diff_app_enter"] as Number).toInt() else 2
    }

    /**
     * Converts the banner format's height from dp to pixels. Returns 0 when there is no banner
     * view or no format.
     */
    override fun getBannerHeight(context: Context): Int {
        return if (bannerAd?.adView?.adFormat != null) {
            AppLovinSdkUtils.dpToPx(
                context,
                (if (bannerAd?.adView == null) null else bannerAd?.adView?.adFormat)!!.size.height
            )
        } else 0
    }

    /**
     * Only a real Boolean true enables banners, so a string "true" counts as disabled.
     */
    override fun isBannerEnabled(): Boolean {
        return if (bannerConfig["enable"] is Boolean) bannerConfig["enable"] as Boolean else false
    }

    override fun isInterstitialReady() = interstitialAd != null

    /**
     * All four checks must pass: an ad exists, the SDK reports it is initialized, the ad is ready,
     * and less time than the limit has passed since lastAppOpenShownTime.
     */
    override fun isAppOpenAdAvailable(): Boolean {
        // 14400000 ms = 4 hours
        return if (appOpenAd != null && AppLovinSdk.getInstance(application).isInitialized
            && appOpenAd!!.isReady && System.currentTimeMillis() - lastAppOpenShownTime < 14400000
        ) {
            true
        } else false
    }

    /**
     * The non-short-circuit and evaluates both sides; the result is true only when both hold.
     */
    override fun isRewardedReady() = (rewardedAd != null) and rewardedReady.get()

    /**
     * Creates a new MaxAppOpenAd from the config id only when none is available, replacing any
     * earlier reference. The listener gets a fresh ObjectRef that starts out null.
     */
    override fun loadAppOpenAd(context: Context) {
        if (!adsDisabled.get()) {
            if (!isAppOpenAdAvailable()) {
                appOpenAd = MaxAppOpenAd(appOpenConfig["id"] as String, context)
                val listenerRef = Ref.ObjectRef<Int?>()
                appOpenAd?.setListener(AppOpenAdListener(this, listenerRef, context))
                appOpenAd?.loadAd()
            }
        }
    }

    /**
     * Unlike banner and native, this load waits for the SDK without checking the retry argument's
     * state, then loads only if nothing is loading, no ad is held and the enable flag is Boolean
     * true.
     */
    override fun loadInterstitial(activity: Activity) {
        if (!adsDisabled.get()) {
            if (!sdkInitialized.get()) {
                // Retry once the SDK has finished initializing
                mainHandler.postDelayed(LoadRetryRunnable(this, activity, 0), 1000L)
            } else {
                if (interstitialLoading.get()) {
                    return
                }
                if (interstitialAd == null) {
                    if (interstitialConfig["enable"] is Boolean && interstitialConfig["enable"] as Boolean) {
                        DebugLog.log("load MaxInterstitialAd")
                        interstitialLoading.set(true)
                        // The holder serves as both the revenue listener and the ad listener of
                        // its MAX interstitial. The load outcome reaches this manager through
                        // InterstitialLoadListener.
                        val interstitialHolder = MaxInterstitialAdHolder(activity, interstitialConfig["id"] as String)
                        interstitialHolder.listener = InterstitialLoadListener(this, 1)
                        interstitialHolder.interstitial.setRevenueListener(interstitialHolder)
                        interstitialHolder.interstitial.setListener(interstitialHolder)
                        // The compareAndSet guard means loadAd runs at most once per
                        // MaxInterstitialAdHolder instance, even if this path is reached again before the
                        // flag is reset.
                        if (interstitialHolder.loading.compareAndSet(false, true)) {
                            interstitialHolder.interstitial.loadAd()
                        }
                    }
                }
            }
        }
    }

    /**
     * Before the SDK is ready, the call is reposted through TaskRunner one second later with the
     * same context and view group.
     */
    override fun loadBanner(context: Context, viewGroup: ViewGroup?, bannerExists: Boolean) {
        if (!adsDisabled.get()) {
            if (!sdkInitialized.get()) {
                mainHandler.postDelayed(
                    TaskRunner(9, this, context, viewGroup)
                    , 1000L
                )
            } else {
                // A banner already loading ignores the call; bannerExists forces a rebuild, while
                // an existing loaded banner is kept as is and one that failed is torn down.
                if (!bannerLoading.get()) {
                    if (bannerExists) {
                        destroyBanner()
                    } else {
                        if (bannerAd != null) {
                            if (bannerAd!!.loaded.get()) {
                                return
                            }
                            destroyBanner()
                        }
                    }
                    // The flag is set before the view loads, so repeated calls during the load hit
                    // the check above.
                    bannerLoading.set(true)
                    // A missing size falls back to "adaptive_banner".
                    val size = bannerConfig["size"] as String?
                    val banner = BannerAd(
                        context,
                        bannerConfig["id"] as String,
                        size ?: "adaptive_banner"
                    )
                    bannerAd = banner
                    banner.listener = BannerListener(this, 1)
                    banner.loading.set(true)
                    banner.loaded.set(false)
                    banner.adView?.loadAd()

                    // The new view is attached only when bannerHost is non-null and a view group
                    // was passed in. Otherwise the view loads unattached.
                    if (bannerHost != null) {
                        val current = bannerAd
                        if (current?.adView != null && viewGroup != null) {
                            viewGroup.addView(current.adView)
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets retry counts, load flags, show counters and the reward callback before starting the
     * SDK, so the per-session state begins at zero.
     */
    override fun initialize(initAction: AdsInitAction) {
        val appContext = application
        for ((_, value) in nativeAds) {
            value.retryCount = 0
        }
        interstitialLoading.set(false)
        interstitialShowCount = 0
        appOpenShowTotal = 0
        rewardedReady.set(false)
        rewardedLoading.set(false)
        rewardedShowCount = 0
        rewardCallback = null
        bannerVisible.setValue(false)
        var apiKey: String
        try {
            val info = appContext.packageManager.getApplicationInfo(
                appContext.packageName,
                PackageManager.GET_META_DATA
            )
            // If the manifest has no meta-data, the bundle is null, the NullPointerException below
            // is caught, and the key becomes empty.
            val bundle = info.metaData
            // A key that is present but null throws here, is caught below, and ends up as an empty
            // key.
            apiKey = if (bundle.containsKey("gid.applovin.sdk.key")) {
                bundle.getString("gid.applovin.sdk.key")
                    ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
            } else ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            apiKey = ""
        } catch (e: NullPointerException) {
            e.printStackTrace()
            apiKey = ""
        }
        // An empty or missing key stops initialization with an exception, so the SDK is never
        // started without one.
        if ("" == apiKey) {
            throw Exception("Require key: \"gid.applovin.sdk.key\" in AndroidManifest meta-data")
        } else {
            // Initializes with the "max" mediation provider and the test device ids.
            // SdkInitListener receives this manager and initAction for when initialization
            // finishes.
            AppLovinSdk.getInstance(appContext).initialize(
                AppLovinSdkInitializationConfiguration.builder(apiKey, appContext)
                    .setMediationProvider("max")
                    .setTestDeviceAdvertisingIds(testDeviceIds)
                    .build(),
                SdkInitListener(
                    5,
                    this@MaxAdsManager,
                    initAction
                )
            )
        }
    }

    /**
     * Starts a load only when nothing is loading and no ad is ready. The holder is both listener
     * and revenue listener of the shared MaxRewardedAd instance for this ad unit id.
     */
    override fun loadRewarded(activity: Activity) {
        if (!sdkInitialized.get()) {
            mainHandler.postDelayed(LoadRetryRunnable(this, activity, 1), 1000L)
        } else {
            if (!rewardedLoading.get() && !rewardedReady.get()) {
                rewardedLoading.set(true)
                val adUnitId = rewardedConfig["id"] as String
                val rewardedHolder = MaxRewardedAdHolder(adUnitId)
                rewardedHolder.listener = RewardedLoadListener(this, 2)
                rewardedHolder.rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity)
                if (rewardedHolder.rewardedAd != null) {
                    rewardedHolder.rewardedAd!!.setListener(rewardedHolder)
                }
                if (rewardedHolder.rewardedAd != null) {
                    rewardedHolder.rewardedAd!!.setRevenueListener(rewardedHolder)
                }
                if (rewardedHolder.rewardedAd != null) {
                    rewardedHolder.rewardedAd!!.loadAd()
                }
            }
        }
    }

    /**
     * Keeps one holder per placement and starts a load only when that holder has no ad and is not
     * already loading. Before the SDK is ready, the request is reposted through TaskRunnable one
     * second later.
     */
    override fun loadNativeAd(
        context: Context,
        placement: String,
        config: Any?
    ) {
        if (!adsDisabled.get()) {
            if (!sdkInitialized.get()) {
                mainHandler.postDelayed(
                    TaskRunnable(this, context, placement, config, 2)
                    , 1000L
                )
            } else {
                // The holder is wrapped in an ObjectRef that is passed to the listener, so the
                // listener works on the same holder this method stored in nativeAds.
                val holderRef = Ref.ObjectRef<NativeAdHolder?>()
                holderRef.element = nativeAds[placement]
                if (holderRef.element == null) {
                    val created = NativeAdHolder(AtomicBoolean(false))
                    holderRef.element = created
                    nativeAds[placement] = created
                }
                val holder = holderRef.element!!
                if (holder.ad == null && !holder.isLoading.get()) {
                    holder.isLoading.set(true)
                    val loader = MaxNativeAdLoader(
                        nativeConfig["id"] as String,
                        context
                    )
                    holder.loader = loader
                    // Revenue is tagged with this placement, so reports from different placements
                    // stay apart.
                    loader.setRevenueListener(PlacementRevenueListener(this, placement))
                    loader.setNativeAdListener(
                        NativeAdListener(
                            placement,
                            this,
                            holderRef as Ref.ObjectRef<NativeAdHolder>,
                            loader,
                            config
                        )
                    )
                    // A view is built and loaded only for NativeAdConfig; any other config starts
                    // no load and clears isLoading again.
                    if (config is NativeAdConfig) {
                        // Binds the big native layout's icon, headline, body and call-to-action
                        // views. The media and options containers come from the config.
                        val builder = MaxNativeAdViewBinder.Builder(R.layout.max_native_ad_big_item)
                            .setIconImageViewId(R.id.ad_icon)
                            .setTitleTextViewId(R.id.ad_headline)
                            .setBodyTextViewId(R.id.ad_body)
                        // An id of 0 means the config gives no container, so that binding is
                        // skipped.
                        if (config.mediaContentViewId != 0) {
                            builder.setMediaContentViewGroupId(config.mediaContentViewId)
                        }
                        if (config.optionsContentViewId != 0) {
                            builder.setOptionsContentViewGroupId(config.optionsContentViewId)
                        }
                        builder.setCallToActionButtonId(R.id.ad_call_to_action)
                        val binder = builder.build()
                        MaxNativeAdView(
                            binder,
                            context
                        ).apply {
                            // Native ad spans the full display width
                            mainView.layoutParams.also { params ->
                                params.width = (context.getSystemService(
                                    Context.WINDOW_SERVICE
                                ) as WindowManager).defaultDisplay.let { display ->
                                    Point().also { size ->
                                        display.getSize(size)
                                    }
                                }.x
                            }
                        }.also { adView ->
                            loader.loadAd(adView)
                        }
                    } else holder.isLoading.set(false)
                }
            }
        }
    }

    /**
     * Shared by the ad listeners, which report revenue without going through a manager instance.
     */
    companion object {
        @JvmStatic
        fun reportAdRevenue(ad: MaxAd, placement: String, revenue: Double, adType: String, mediation: String) {
            DebugLog.log("MaxMediation reportAdRevenue ${ad.format} , $placement, $revenue, $adType, $mediation")
            AdLimits.trackRevenue(
                AdRevenueReporter.reportAdRevenue(ad, placement, revenue, adType, mediation)
            )
        }
    }
}
