/*
 * Manages AdMob banner, interstitial, rewarded, rewarded interstitial, native and app-open ads
 * behind the AdBase interface. It keeps one holder per full-screen format, one banner holder, and
 * a map of native holders keyed by placement. Most load methods check the adsDisabled flag and,
 * until the initialized flag is true, post themselves again on the main thread one second later; a
 * loading AtomicBoolean or an existing holder stops overlapping loads. Load and show results
 * arrive through listener and callback objects that are handed this manager or the holder.
 * Per-format settings start as copies of DefaultConfigs and can be replaced by updateRemoteConfig;
 * the load calls and timing getters read those maps.
 */
package app.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.twitter.sdk.android.core.models.JsonMaps
import com.video.downloader.activity.MainActivity

import java.util.Date
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.ObjectRef

import adconfig.DefaultConfigs
import ads.AdBase
import ads.AdsInitAction
import ads.PrefsWriteAction
import ads.ResultEntry
import app.callbacks.PaidEventHandler
import app.config.RemoteConfigHelper
import events.PlacementPaidListener
import listeners.RewardListener
import logging.DebugLog
import nativeads.NativeLoadedListener

class AdsManager(
    val application: Application,
    defaultConfigs: DefaultConfigs,
    testDeviceIds: List<String>?,
) : AdBase(), LifecycleObserver {
    /**
     * A null list from the caller becomes empty, so initialize can addAll it without a check.
     */
    val testDeviceIds: List<String> = testDeviceIds ?: emptyList()
    /**
     * Gates every load method and the setup in initialize; this class only reads it, so loads keep
     * retrying every second while it stays false.
     */
    val initialized = AtomicBoolean(false)
    /**
     * Bound to the main looper, so the delayed load retries run on the UI thread, where the
     * LiveData setValue calls also need to run.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    // region Banner state
    val bannerLoading = AtomicBoolean(false)
    /**
     * Starts false; destroyBanner and every initialize call set it back to false with setValue.
     */
    val bannerVisibility = MutableLiveData(false)
    /**
     * While a banner is held, loadBanner without force either returns (when it is paused) or
     * destroys it before creating a new one.
     */
    var bannerHolder: BannerAdView? = null
    // endregion

    // region Interstitial state
    val adsDisabled = AtomicBoolean(false)
    /**
     * A holder that is present, even one not yet loaded, blocks new interstitial loads until
     * clearInterstitial nulls it.
     */
    var interstitialHolder: InterstitialAdHolder? = null
    val interstitialLoading = AtomicBoolean(false)
    /**
     * The show counters for every format are zeroed on each initialize call, including calls made
     * after initialization has finished.
     */
    var interstitialShowCount = 0
    // endregion

    // region Rewarded state
    var rewardedHolder: RewardedAdHolder? = null
    /**
     * Rewarded readiness is the holder's ad being non-null, unlike the interstitial, which checks
     * a loaded flag.
     */
    val rewardedLoading = AtomicBoolean(false)
    var rewardedShowCount = 0
    // endregion

    // region RewardedInterstitial state
    var rewardedInterstitialHolder: RewardedInterstitialAdHolder? = null
    val rewardedInterstitialLoading = AtomicBoolean(false)
    var rewardedInterstitialShowCount = 0
    // endregion

    // region Native state
    internal val nativeHolders = mutableMapOf<String, NativeAdHolder>()
    /**
     * Maps each placement to its ResultEntry; destroyNativeAd edits this same map and sets it
     * again so observers are notified.
     */
    val nativeVisibility = MutableLiveData(HashMap<String, ResultEntry>())
    var nativeShowCount = 0
    // endregion

    // region App Open state
    var appOpenCallback: AppOpenAd.AppOpenAdLoadCallback? = null
    /**
     * Load time in epoch milliseconds, compared with Date().time in isAppOpenAdAvailable to expire
     * the ad.
     */
    var appOpenLoadTime: Long = 0
    var appOpenAd: AppOpenAd? = null
    /**
     * showAppOpenAd refuses to show while this is true; within this class it is reset only when a
     * show attempt throws.
     */
    var appOpenShowing = false
    var appOpenShowCount = 0
    // endregion

    // region Configs
    val bannerConfig = mutableMapOf<String, Any>().apply {
        // Each config map is a copy of its DefaultConfigs section, so updateRemoteConfig can clear
        // and refill it; the load methods cast id to String, so each section needs a String id.
        putAll(defaultConfigs.banner)
    }
    val nativeConfig = mutableMapOf<String, Any>().apply {
        putAll(defaultConfigs.native)
    }
    val interstitialConfig = mutableMapOf<String, Any>().apply {
        putAll(defaultConfigs.interstitial)
    }
    val appOpenConfig = mutableMapOf<String, Any>().apply {
        putAll(defaultConfigs.appOpen)
    }
    val rewardedConfig = mutableMapOf<String, Any>().apply {
        putAll(defaultConfigs.rewarded)
    }
    val rewardedInterstitialConfig = mutableMapOf<String, Any>().apply {
        putAll(defaultConfigs.rewardedInterstitial)
    }
    // endregion

    override fun observeBannerVisibility(
        owner: LifecycleOwner,
        observer: Observer<Boolean>,
    ) {
        bannerVisibility.observe(owner, observer)
    }

    override fun observeNativeVisibility(
        owner: LifecycleOwner,
        observer: Observer<HashMap<String, ResultEntry>>,
    ) {
        nativeVisibility.observe(owner, observer)
    }

    /**
     * A holder that exists but is still loading counts as not ready.
     */
    override fun isInterstitialReady(): Boolean {
        return interstitialHolder?.loaded?.get() == true
    }

    override fun isRewardedReady(): Boolean {
        return rewardedHolder?.ad != null
    }

    override fun isRewardedInterstitialReady(): Boolean {
        return rewardedInterstitialHolder?.ad != null
    }

    /**
     * Native retry counts, show counters and banner visibility are reset on every call before the
     * initialized check. Only while not yet initialized does it register for process lifecycle
     * events, set test devices and start the SDK.
     */
    override fun initialize(onComplete: AdsInitAction) {
        nativeHolders.forEach { it.value.retryCount = 0 }
        appOpenShowCount = 0
        interstitialShowCount = 0
        rewardedShowCount = 0
        rewardedInterstitialShowCount = 0
        nativeShowCount = 0
        bannerVisibility.setValue(false)
        if (initialized.get()) return
        androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // Three built-in test device IDs are combined with the caller's list and set in the
        // request configuration before the SDK starts.
        val testIds = mutableListOf<String>()
        testIds.add("E13325CB85332BE2D2A979843C572ED5")
        testIds.add("C716FC2C123CDD3A97AE6A32292E8DB4")
        testIds.add("14A524642AC1645B81367F39C5588BF1")
        testIds.addAll(testDeviceIds)
        MobileAds.setRequestConfiguration(
            RequestConfiguration.Builder()
                .setTestDeviceIds(testIds)
                .build()
        )
        // AdInitListener gets this manager and the caller's completion action.
        MobileAds.initialize(application, AdInitListener(0, this, onComplete))
    }

    /**
     * Checks run in order: disabled, not initialized, already loading, then the rule for an
     * existing banner. The one-second retry passes forceReload as false, so a forced call made
     * before initialization loses its force.
     */
    override fun loadBanner(
        context: Context,
        adContainer: ViewGroup?,
        forceReload: Boolean,
    ) {
        if (adsDisabled.get()) return
        if (!initialized.get()) {
            mainHandler.postDelayed({
                loadBanner(context, adContainer, false)
            }, 1000)
            return
        }
        if (bannerLoading.get()) return
        // A forced reload tears down the current banner first. Without force, an existing paused
        // banner blocks a new load, and any other is torn down.
        if (forceReload) {
            destroyBanner()
        } else if (bannerHolder?.paused?.get() == true) {
            return
        } else if (bannerHolder != null) {
            destroyBanner()
        }
        bannerLoading.set(true)
        // The request below reads ad.isCollapsible, not this remote flag directly.
        val collapsible = RemoteConfigHelper.instance.getBoolean("use_collapsible_banner")
        // Size falls back to "adaptive" when the config has none. The new view goes into
        // bannerHolder before loading, so destroyBanner and getBannerHeight can reach it.
        val ad = BannerAdView(
            context,
            bannerConfig["id"] as String,
            bannerConfig["size"] as String? ?: "adaptive",
            collapsible,
        ).also { bannerHolder = it }
        ad.listener = BannerListener(this, 0)
        // A fresh banner is marked loading and not paused, so a later loadBanner without force
        // destroys it instead of returning.
        ad.loading.set(true)
        ad.paused.set(false)
        val adView = ad.adView
        if (adView != null) {
            val builder = AdRequest.Builder()
            val isCollapsible = ad.isCollapsible
            DebugLog.debug("GIDAdmobBannerAd load isCollapsible: $isCollapsible")
            // A collapsible request adds AdMob network extras that anchor the banner at the
            // bottom, with a new random request ID on each load.
            if (isCollapsible) {
                val bundle = Bundle()
                bundle.putString("collapsible", "bottom")
                bundle.putString("collapsible_request_id", UUID.randomUUID().toString())
                builder.addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
            }
            adView.loadAd(builder.build())
        }
        // The banner view is attached right away only while a host is set
        if (bannerHost != null) {
            // The view is added only when both it and a container exist; an existing parent is
            // removed in destroyBanner.
            if (bannerHolder?.adView != null && adContainer != null) {
                adContainer.addView(bannerHolder?.adView)
            }
        }
    }

    /**
     * Clears the loading flag first so the next loadBanner is not blocked. It detaches the view
     * from any parent before destroying it, then reports the banner hidden.
     */
    override fun destroyBanner() {
        bannerLoading.set(false)
        if (bannerHolder?.adView?.parent != null) {
            (bannerHolder?.adView?.parent as ViewGroup).removeView(bannerHolder?.adView)
        }
        bannerHolder?.adView?.destroy()
        bannerHolder = null
        bannerVisibility.setValue(false)
    }

    override fun isBannerEnabled(): Boolean {
        // A missing or non-Boolean enable value counts as enabled.
        return bannerConfig["enable"] as? Boolean ?: true
    }

    /**
     * Returns 0 when there is no banner or the view has not been laid out.
     */
    override fun getBannerHeight(context: Context) = bannerHolder?.adView?.height ?: 0

    override fun pauseBanner() {
        bannerHolder?.adView?.pause()
    }

    override fun resumeBanner() {
        bannerHolder?.adView?.resume()
    }

    /**
     * The holder built here is not stored in interstitialHolder by this method; it is passed only
     * to the load callback.
     */
    override fun loadInterstitial(
        activity: Activity,
    ) {
        if (adsDisabled.get()) return
        if (!initialized.get()) {
            mainHandler.postDelayed({ loadInterstitial(activity) }, 1000)
            return
        }
        if (interstitialLoading.get()) return
        if (interstitialHolder != null) return
        // Unlike the banner, interstitials load only when enable is exactly true; a missing or
        // non-Boolean value means off.
        if ((interstitialConfig["enable"] as? Boolean) != true) return
        interstitialLoading.set(true)
        val adUnitId = interstitialConfig["id"] as String
        val ad = InterstitialAdHolder(adUnitId)
        ad.listener = InterstitialLoadListener(this, 0)
        ad.loading.set(true)
        ad.loaded.set(false)
        InterstitialAd.load(activity, adUnitId, AdRequest.Builder().build(), AdmobInterstitialLoadCallback(ad, 0))
    }

    override fun showInterstitial(
        activity: Activity,
        placement: String,
    ) {
        // With ads enabled and a holder present, the method returns whether or not the ad is
        // shown, so a holder that is still loading makes this a silent no-op. Otherwise it clears
        // the prefs callback and starts a load if no holder exists.
        if (!adsDisabled.get()) {
            val holder = interstitialHolder
            if (holder != null) {
                val listener = AdDisplayCallback(this, activity, placement)
                val tracker = PaidEventListener(0)
                if (holder.loaded.get()) {
                    // The callback and tracker are stored on the holder before the SDK listeners
                    // are attached, because the dispatcher and paid listener are given the holder,
                    // not these objects.
                    holder.callback = listener
                    holder.tracker = tracker
                    holder.ad?.setFullScreenContentCallback(FullScreenCallbackDispatcher(holder, 0))
                    holder.ad?.setOnPaidEventListener(PlacementPaidListener(2, holder, placement))
                    holder.ad?.show(activity)
                }
                return
            }
        }
        PrefsWriteAction.CLEAR_CALLBACK()
        if (interstitialHolder == null) loadInterstitial(activity)
    }

    /**
     * Forgets the holder and loading flag so the next loadInterstitial can start; it does not
     * destroy the ad object.
     */
    override fun clearInterstitial() {
        interstitialHolder = null
        interstitialLoading.set(false)
    }

    override fun loadRewarded(
        activity: Activity,
    ) {
        // Rewarded and rewarded-interstitial loads have no adsDisabled check, unlike banner,
        // interstitial, native and app-open loads.
        if (!initialized.get()) {
            mainHandler.postDelayed({ loadRewarded(activity) }, 1000)
            return
        }
        if (rewardedLoading.get()) return
        if (rewardedHolder != null) return
        rewardedLoading.set(true)
        val adUnitId = rewardedConfig["id"] as String
        val ad = RewardedAdHolder(adUnitId)
        ad.listener = RewardedLoadListener(this, 0)
        RewardedAd.load(activity, adUnitId, AdRequest.Builder().build(), RewardedLoadCallback(ad, 0))
    }

    override fun showRewarded(
        activity: MainActivity,
        listener: RewardListener
    ) {
        // Returns silently when no holder exists.
        val holder = rewardedHolder ?: return
        // The same BooleanRef goes to the close callback and the earned-reward listener, so both
        // share one reward state for this show.
        val rewardState = BooleanRef()
        val closeCallback = RewardedCloseCallback(rewardState, listener, this, activity, 0)
        val tracker = PaidEventListener(1)
        val earnedRewardListener = DailyLimitListener(rewardState, 0)
        val ad = holder.ad
        if (ad != null) {
            holder.callback = closeCallback
            holder.tracker = tracker
            holder.rewardListener = earnedRewardListener
            ad.setFullScreenContentCallback(FullScreenCallbackDispatcher(holder, 1))
            holder.ad?.setOnPaidEventListener(PlacementPaidListener(3, holder, "reach_daily_limit"))
            holder.ad?.show(activity, PaidEventHandler(holder, 3))
        } else {
            // A holder with no ad reports a show failure with an empty message instead of showing.
            closeCallback.onAdFailedToShow(holder, "")
        }
    }

    // region RewardedInterstitial
    override fun loadRewardedInterstitial(
        activity: Activity,
    ) {
        if (!initialized.get()) {
            mainHandler.postDelayed({ loadRewardedInterstitial(activity) }, 1000)
            return
        }
        if (rewardedInterstitialLoading.get()) return
        if (rewardedInterstitialHolder != null) return
        rewardedInterstitialLoading.set(true)
        val adUnitId = rewardedInterstitialConfig["id"] as String
        val ad = RewardedInterstitialAdHolder(adUnitId)
        ad.listener = RewardedLoadListener(this, 1)
        RewardedInterstitialAd.load(activity, adUnitId, AdRequest.Builder().build(), RewardedInterstitialLoadCallback(ad))
    }

    /**
     * Follows the same flow as showRewarded, using the rewarded-interstitial holder and different
     * constant arguments to the shared callback classes.
     */
    override fun showRewardedInterstitial(
        activity: MainActivity,
        listener: RewardListener
    ) {
        val holder = rewardedInterstitialHolder ?: return
        val rewardState = BooleanRef()
        val closeCallback = RewardedCloseCallback(rewardState, listener, this, activity, 1)
        val tracker = PaidEventListener(2)
        val earnedRewardListener = DailyLimitListener(rewardState, 1)
        val ad = holder.ad
        if (ad != null) {
            holder.callback = closeCallback
            holder.tracker = tracker
            holder.rewardListener = earnedRewardListener
            ad.setFullScreenContentCallback(FullScreenCallbackDispatcher(holder, 2))
            holder.ad?.setOnPaidEventListener(PlacementPaidListener(4, holder, "reach_daily_limit"))
            holder.ad?.show(activity, PaidEventHandler(holder, 4))
        } else {
            closeCallback.onAdFailedToShow(holder, "")
        }
    }
    // endregion

    override fun loadNativeAd(
        context: Context,
        placement: String,
        adContainer: Any?,
    ) {
        // Native ads are tracked per placement. A holder is created on first use and then reused,
        // and a placement that already has an ad or is still loading returns early.
        if (adsDisabled.get()) return
        if (!initialized.get()) {
            mainHandler.postDelayed({
                loadNativeAd(context, placement, adContainer)
            }, 1000)
            return
        }
        // The ObjectRef gives the loaded listener and the ad listener one shared reference to this
        // placement's holder.
        val holderRef = ObjectRef<NativeAdHolder?>()
        var handler = nativeHolders[placement]
        if (handler == null) {
            handler = NativeAdHolder(AtomicBoolean(false)).also {
                nativeHolders[placement] = it
            }
        }
        holderRef.element = handler
        if (handler.nativeAd != null) return
        if (handler.isLoading.get()) return
        handler.isLoading.set(true)
        val ad = AdLoader.Builder(
            context,
            nativeConfig["id"] as String,
        ).forNativeAd(
            NativeLoadedListener(1, this, placement, holderRef),
        ).withNativeAdOptions(
            NativeAdOptions.Builder().setAdChoicesPlacement(1).build(),
        ).withAdListener(
            NativeAdListener(holderRef, this, placement, adContainer),
        ).build()
        ad.loadAd(AdRequest.Builder().build())
    }

    /**
     * Keeps the holder in the map but drops its ad and loading flag, so the next loadNativeAd for
     * this placement reloads. Removing the placement and setting the same map again notifies
     * observers.
     */
    override fun destroyNativeAd(placement: String) {
        if (!nativeHolders.containsKey(placement)) return
        val holder = nativeHolders[placement]!!
        holder.isLoading.set(false)
        holder.nativeAd?.destroy()
        holder.nativeAd = null
        nativeVisibility.getValue()!!.remove(placement)
        nativeVisibility.setValue(nativeVisibility.getValue())
    }

    override fun disableAds() {
        adsDisabled.set(true)
    }

    override fun releaseAllNativeAds() {
        // destroyNativeAd changes holder fields and the visibility map, never nativeHolders' keys,
        // so iterating this map stays valid.
        nativeHolders.forEach { (placement, _) ->
            destroyNativeAd(placement)
        }
    }

    // region App Open
    override fun loadAppOpenAd(context: Context) {
        if (adsDisabled.get()) return
        // A load is skipped while a fresh ad exists; the callback is kept in appOpenCallback,
        // which this method passes to the load call.
        if (isAppOpenAdAvailable()) return
        appOpenCallback = AppOpenLoadCallback(this)
        AppOpenAd.load(
            context,
            appOpenConfig["id"] as String,
            AdRequest.Builder().build(),
            1,
            appOpenCallback!!,
        )
    }

    /**
     * Available means an ad exists and was loaded less than four hours ago: 4 × 3,600,000 =
     * 14,400,000 ms. An ad loaded 3 h 59 m ago passes; one loaded exactly 4 h ago fails.
     */
    override fun isAppOpenAdAvailable(): Boolean {
        val dateDifference = Date().time - appOpenLoadTime
        val numMilliSecondsPerHour: Long = 3600000
        return appOpenAd != null && dateDifference < numMilliSecondsPerHour * 4
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    override fun showAppOpenAd(activity: Activity) {
        // Checks run in order: disabled, already showing, not available.
        if (adsDisabled.get()) return
        val applicationContext = activity.applicationContext
        if (appOpenShowing) return
        if (!isAppOpenAdAvailable()) return
        val fullScreenContentCallback = AppOpenContentCallback(this, applicationContext, ObjectRef<Any?>())
        runCatching {
            appOpenAd!!.setFullScreenContentCallback(fullScreenContentCallback)
            val responseInfo = appOpenAd?.responseInfo
            appOpenAd!!.setOnPaidEventListener(PaidEventHandler(responseInfo, 1))
            appOpenAd!!.show(activity)
        }.onFailure {
            appOpenAd = null
            appOpenShowing = false
            loadAppOpenAd(applicationContext)
        }
    }
    // endregion

    override fun getMinForKey(key: String): Int = (interstitialConfig["min_$key"] as? Number)?.toInt() ?: 0
    /**
     * These getters accept any Number and fall back to fixed defaults in milliseconds or counts.
     * getMinForKey prefixes keys with "min_" in interstitialConfig, so getMinAppOpenCount reads
     * interstitialConfig["min_app_open"], while getMinAppOpen reads the same key from
     * appOpenConfig.
     */
    override fun getIntervalShow(): Long = (interstitialConfig["interval_show"] as? Number)?.toLong() ?: 15000L
    override fun getIntervalShowWithAppOpen(): Long = (interstitialConfig["interval_show_with_app_open"] as? Number)?.toLong() ?: 10000L
    override fun getMinAppOpen(): Int = (appOpenConfig["min_app_open"] as? Number)?.toInt() ?: 0
    override fun getMinAppOpenCount(): Int = getMinForKey("app_open")
    override fun getIntervalShowWithInterstitial(): Long = (appOpenConfig["interval_show_with_interstitial"] as? Number)?.toLong() ?: 30000L
    /**
     * Defaults to 2 when diff_app_enter is absent or not a number.
     */
    override fun getDiffAppEnter(): Int = (appOpenConfig["diff_app_enter"] as? Number)?.toInt() ?: 2
    override fun getDiffShowTime(): Long = (appOpenConfig["diff_show_time"] as? Number)?.toLong() ?: 30000L

    /**
     * A format is replaced only when its remote string is non-empty and parses to a map with a
     * non-null id. The map is then cleared and refilled, so defaults missing from the remote JSON
     * are lost; an empty string keeps the current values.
     */
    override fun updateRemoteConfig(
        isDebug: Boolean,
        appRemoteConfig: RemoteConfigHelper
    ) {
        val bannerAdConfig =
            RemoteConfigHelper.getString2("banner_ads")
        val nativeAdConfig =
            RemoteConfigHelper.getString2("native_ads")
        val interstitialAdConfig =
            RemoteConfigHelper.getString2("interstitial_ads")
        val appOpenAdConfig =
            RemoteConfigHelper.getString2("app_open_ads")
        val rewardedAdConfig =
            RemoteConfigHelper.getString2("rewarded_ads")
        val rewardedInterstitialAdConfig =
            RemoteConfigHelper.getString2("rewarded_inters_ads")

        if (bannerAdConfig.isNotEmpty()) {
            // If the parse returns null, the !! throws and the formats after this one are not
            // updated.
            val cfg = JsonMaps.toHashMap(bannerAdConfig)!!
            if (cfg["id"] != null) {
                bannerConfig.apply {
                    clear()
                    // A key with a null value is left out.
                    cfg.keys.forEach { key -> cfg[key]?.let { put(key, it) } }
                }
            }
        }
        if (interstitialAdConfig.isNotEmpty()) {
            val cfg = JsonMaps.toHashMap(interstitialAdConfig)!!
            if (cfg["id"] != null) {
                interstitialConfig.apply {
                    clear()
                    cfg.keys.forEach { key -> cfg[key]?.let { put(key, it) } }
                }
            }
        }
        if (nativeAdConfig.isNotEmpty()) {
            val cfg = JsonMaps.toHashMap(nativeAdConfig)!!
            if (cfg["id"] != null) {
                nativeConfig.apply {
                    clear()
                    cfg.keys.forEach { key -> cfg[key]?.let { put(key, it) } }
                }
            }
        }
        if (appOpenAdConfig.isNotEmpty()) {
            val cfg = JsonMaps.toHashMap(appOpenAdConfig)!!
            if (cfg["id"] != null) {
                appOpenConfig.apply {
                    clear()
                    cfg.keys.forEach { key -> cfg[key]?.let { put(key, it) } }
                }
            }
        }
        if (rewardedAdConfig.isNotEmpty()) {
            val cfg = JsonMaps.toHashMap(rewardedAdConfig)!!
            if (cfg["id"] != null) {
                rewardedConfig.apply {
                    clear()
                    cfg.keys.forEach { key -> cfg[key]?.let { put(key, it) } }
                }
            }
        }
        if (rewardedInterstitialAdConfig.isNotEmpty()) {
            val cfg = JsonMaps.toHashMap(rewardedInterstitialAdConfig)!!
            if (cfg["id"] != null) {
                rewardedInterstitialConfig.apply {
                    clear()
                    cfg.keys.forEach { key -> cfg[key]?.let { put(key, it) } }
                }
            }
        }
    }

    /**
     * Serializes each current map under the same keys updateRemoteConfig reads, so the result
     * shows the defaults or the last remote values accepted.
     */
    override fun getAdConfigs(): Map<String, Any?> = mapOf(
        "banner_ads" to JsonMaps.toJson(bannerConfig),
        "native_ads" to JsonMaps.toJson(nativeConfig),
        "interstitial_ads" to JsonMaps.toJson(interstitialConfig),
        "app_open_ads" to JsonMaps.toJson(appOpenConfig),
        "rewarded_ads" to JsonMaps.toJson(rewardedConfig),
        "rewarded_inters_ads" to JsonMaps.toJson(rewardedInterstitialConfig),
    )
}
