package ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.config.RemoteConfigHelper
import app.loading.IndicatorProgressDialog
import com.video.downloader.activity.MainActivity
import listeners.RewardListener

/**
 * The ad network manager the ads observer drives: AdsManager (AdMob, the default) or MaxAdsManager
 * (AppLovin MAX). The two managers name several operations differently; each such pair is declared
 * here with either name running the other, so each manager overrides one name of every pair.
 */
abstract class AdBase {
    /** The main activity while it lives; the ads observer sets it. */
    var hostActivity: Activity? = null
    val currentActivity: Activity? get() = hostActivity
    val activity: Activity? get() = hostActivity
    val context: Activity? get() = hostActivity

    /** The activity that holds the banner containers; a new banner is added to one only while set. */
    var bannerHost: Activity? = null

    abstract fun observeBannerVisibility(owner: LifecycleOwner, observer: Observer<Boolean>)
    abstract fun destroyBanner()
    abstract fun isBannerEnabled(): Boolean
    abstract fun getBannerHeight(context: Context): Int
    abstract fun loadInterstitial(activity: Activity)
    abstract fun showInterstitial(activity: Activity, placement: String)
    abstract fun isRewardedReady(): Boolean
    abstract fun loadNativeAd(context: Context, placement: String, adContainer: Any?)
    abstract fun destroyNativeAd(placement: String)
    abstract fun loadAppOpenAd(context: Context)
    abstract fun showAppOpenAd(activity: Activity)
    abstract fun getMinAppOpen(): Int
    abstract fun getIntervalShow(): Long
    abstract fun getDiffAppEnter(): Int
    abstract fun getDiffShowTime(): Long
    abstract fun getAdConfigs(): Map<String, Any?>

    /** Stops every load and show until the process ends (premium users). */
    abstract fun disableAds()

    // The pairs: AdsManager's name first, MaxAdsManager's second.
    open fun initialize(onComplete: AdsInitAction): Unit = initialize2(onComplete)
    open fun initialize2(initAction: AdsInitAction): Unit = initialize(initAction)
    open fun loadBanner(context: Context, adContainer: ViewGroup?, forceReload: Boolean): Unit = showBanner(context, adContainer, forceReload)
    open fun showBanner(context: Context, viewGroup: ViewGroup?, bannerExists: Boolean): Unit = loadBanner(context, viewGroup, bannerExists)
    open fun pauseBanner(): Unit = stopBannerRefresh()
    open fun stopBannerRefresh(): Unit = pauseBanner()
    open fun resumeBanner(): Unit = startBannerRefresh()
    open fun startBannerRefresh(): Unit = resumeBanner()
    open fun observeNativeVisibility(owner: LifecycleOwner, observer: Observer<HashMap<String, ResultEntry>>): Unit = observeNativeAds(owner, observer)
    open fun observeNativeAds(lifecycleOwner: LifecycleOwner, observer: Observer<HashMap<String, ResultEntry>>): Unit = observeNativeVisibility(lifecycleOwner, observer)
    open fun releaseAllNativeAds(): Unit = destroyNativeAds()
    open fun destroyNativeAds(): Unit = releaseAllNativeAds()
    open fun isInterstitialReady(): Boolean = hasInterstitial()
    open fun hasInterstitial(): Boolean = isInterstitialReady()
    open fun clearInterstitial(): Unit = resetInterstitial()
    open fun resetInterstitial(): Unit = clearInterstitial()
    open fun loadRewarded(activity: Activity): Unit = loadRewardedAd(activity)
    open fun loadRewardedAd(activity: Activity): Unit = loadRewarded(activity)
    open fun showRewarded(activity: MainActivity, listener: RewardListener): Unit = showRewardedAd(activity, listener)
    open fun showRewardedAd(activity: MainActivity, onRewardCallback: RewardListener): Unit = showRewarded(activity, onRewardCallback)
    open fun showRewardedInterstitial(activity: MainActivity, listener: RewardListener): Unit = onRewardLimitReached(activity, listener)
    open fun onRewardLimitReached(activity: MainActivity, e: RewardListener): Unit = showRewardedInterstitial(activity, e)
    open fun isAppOpenAdAvailable(): Boolean = isAppOpenReady()
    open fun isAppOpenReady(): Boolean = isAppOpenAdAvailable()
    open fun getMinForKey(key: String): Int = getMinCount(key)
    open fun getMinCount(type: String): Int = getMinForKey(type)
    open fun getMinAppOpenCount(): Int = getMinAppOpenShows()
    open fun getMinAppOpenShows(): Int = getMinAppOpenCount()
    open fun getIntervalShowWithAppOpen(): Long = getAppOpenInterval()
    open fun getAppOpenInterval(): Long = getIntervalShowWithAppOpen()
    open fun getIntervalShowWithInterstitial(): Long = getInterstitialInterval()
    open fun getInterstitialInterval(): Long = getIntervalShowWithInterstitial()
    open fun updateRemoteConfig(isDebug: Boolean, appRemoteConfig: RemoteConfigHelper): Unit = updateConfigs(isDebug, appRemoteConfig)
    open fun updateConfigs(showAds: Boolean, configHelper: RemoteConfigHelper): Unit = updateRemoteConfig(showAds, configHelper)

    // Only AdMob has rewarded interstitials; neither manager uses the activity hooks.
    open fun isRewardedInterstitialReady(): Boolean = false
    open fun loadRewardedInterstitial(activity: Activity) {}
    open fun onActivityCreated(activity: Activity) {}
    open fun notifyActivityPaused(activity: Activity) {}
    open fun notifyActivityStopped(activity: Activity) {}
    open fun isPreloadEnabled(): Boolean = false

    // The names the ads observer, the app-open task and the screens call.
    fun isReady(): Boolean = isAppOpenAdAvailable()
    fun load(context: Context): Unit = loadAppOpenAd(context)
    fun show(activity: Activity): Unit = showAppOpenAd(activity)
    val maxShows: Int get() = getMinAppOpen()
    val enterCountInterval: Int get() = getDiffAppEnter()
    val timeInterval: Long get() = getDiffShowTime()
    val minDelay: Long get() = getIntervalShowWithInterstitial()
    fun enterCount(): Int = getMinAppOpenCount()
    fun interstitialInterval(): Long = getIntervalShow()
    fun adInterval(): Long = getIntervalShowWithAppOpen()
    fun getMaxCount(key: String): Int = getMinForKey(key)
    fun isAdReady(): Boolean = isInterstitialReady()
    fun isInterstitialAvailable(): Boolean = isInterstitialReady()
    fun isRewardedAvailable(): Boolean = isRewardedReady() || isRewardedInterstitialReady()
    fun isViewAdEnabled(): Boolean = isBannerEnabled()
    fun showAdInContainer(context: Context, group: ViewGroup?, forceReload: Boolean): Unit = loadBanner(context, group, forceReload)
    fun getAdStatus(context: Context): Int = getBannerHeight(context)
    /** Loads the full-screen ads the screens show in the activity (the rewarded ones unlock downloads past the daily limit). */
    fun prepareAdForActivity(activity: Activity) {
        loadInterstitial(activity)
        loadRewarded(activity)
        loadRewardedInterstitial(activity)
    }
    fun showAdForPlacement(context: Context, placement: String, config: Any?): Unit = loadNativeAd(context, placement, config)

    /** Drops the placement's native ad, so the next showAdForPlacement loads a new one. */
    fun loadPlacement(placement: String): Unit = destroyNativeAd(placement)

    @Suppress("UNCHECKED_CAST")
    fun addLifecycleObserver(owner: LifecycleOwner, observer: Observer<in Boolean>): Unit =
        observeBannerVisibility(owner, observer as Observer<Boolean>)

    @Suppress("UNCHECKED_CAST")
    fun removeLifecycleObserver(owner: LifecycleOwner, observer: Observer<in HashMap<String, ResultEntry>>): Unit =
        observeNativeAds(owner, observer as Observer<HashMap<String, ResultEntry>>)

    fun onHostResumed(): Unit = resumeBanner()
    fun onHostPaused(): Unit = pauseBanner()
    fun removeListeners() {
        bannerHost = null
    }
    fun release(): Unit = releaseAllNativeAds()
    fun destroy(): Unit = destroyBanner()
    fun getAnalyticsParams(): Map<String, Any?> = getAdConfigs()
    fun applyRemoteConfig(firstSnapshot: Boolean, appRemoteConfig: RemoteConfigHelper): Unit = updateRemoteConfig(firstSnapshot, appRemoteConfig)

    /** Removes the ads on screen or waiting to show (premium users): banner, native ads, interstitial. */
    fun clearAds() {
        destroyBanner()
        releaseAllNativeAds()
        clearInterstitial()
    }

    /**
     * Shows a rewarded ad (a rewarded interstitial when no rewarded ad is ready) after a moment
     * behind a progress dialog; the listener runs once the ad granted its reward.
     */
    fun showRewardedWithLoadingDialog(activity: MainActivity, listener: RewardListener) {
        showAfterLoadingDialog(activity) {
            if (isRewardedReady()) showRewarded(activity, listener) else showRewardedInterstitial(activity, listener)
        }
    }

    /** Shows an interstitial after a moment behind a progress dialog; the listener runs after it. */
    fun showInterstitialWithLoadingDialog(activity: MainActivity, listener: RewardListener) {
        showAfterLoadingDialog(activity) {
            AdsLifecycleObserver.showInterstitialIfReady(activity, "reach_daily_limit", listener)
        }
    }

    private fun showAfterLoadingDialog(activity: MainActivity, show: () -> Unit) {
        val dialog = IndicatorProgressDialog()
        dialog.show(activity.supportFragmentManager, "IndicatorProgressDialog")
        Handler(Looper.getMainLooper()).postDelayed({
            dialog.dismissAllowingStateLoss()
            if (!activity.isFinishing) show()
        }, 1000L)
    }
}

