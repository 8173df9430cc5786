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
 * (AppLovin MAX).
 */
abstract class AdBase {
    /** The main activity while it lives; the ads observer sets it. */
    var hostActivity: Activity? = null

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

    abstract fun initialize(onComplete: AdsInitAction)
    abstract fun loadBanner(context: Context, adContainer: ViewGroup?, forceReload: Boolean)
    abstract fun pauseBanner()
    abstract fun resumeBanner()
    abstract fun observeNativeVisibility(owner: LifecycleOwner, observer: Observer<HashMap<String, ResultEntry>>)
    abstract fun releaseAllNativeAds()
    abstract fun isInterstitialReady(): Boolean
    abstract fun clearInterstitial()
    abstract fun loadRewarded(activity: Activity)
    abstract fun showRewarded(activity: MainActivity, listener: RewardListener)
    abstract fun showRewardedInterstitial(activity: MainActivity, listener: RewardListener)
    abstract fun isAppOpenAdAvailable(): Boolean
    abstract fun getMinForKey(key: String): Int
    abstract fun getMinAppOpenCount(): Int
    abstract fun getIntervalShowWithAppOpen(): Long
    abstract fun getIntervalShowWithInterstitial(): Long
    abstract fun updateRemoteConfig(isDebug: Boolean, appRemoteConfig: RemoteConfigHelper)

    // Only AdMob has rewarded interstitials; neither manager uses the activity hooks.
    open fun isRewardedInterstitialReady(): Boolean = false
    open fun loadRewardedInterstitial(activity: Activity) {}
    open fun onActivityCreated(activity: Activity) {}
    open fun notifyActivityPaused(activity: Activity) {}
    open fun notifyActivityStopped(activity: Activity) {}
    open fun isPreloadEnabled(): Boolean = false

    // Used by the ads observer and the screens.
    fun isRewardedAvailable(): Boolean = isRewardedReady() || isRewardedInterstitialReady()
    /** Loads the full-screen ads the screens show in the activity (the rewarded ones unlock downloads past the daily limit). */
    fun prepareAdForActivity(activity: Activity) {
        loadInterstitial(activity)
        loadRewarded(activity)
        // Unless a manager overrides it, this call does nothing.
        loadRewardedInterstitial(activity)
    }
    fun removeListeners() {
        // Only bannerHost is cleared; hostActivity stays set, so only new banners stop being
        // added.
        bannerHost = null
    }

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
            // The choice is made when the delay ends, so an ad that finished loading during the
            // dialog still counts.
            if (isRewardedReady()) showRewarded(activity, listener) else showRewardedInterstitial(activity, listener)
        }
    }

    /** Shows an interstitial after a moment behind a progress dialog; the listener runs after it. */
    fun showInterstitialWithLoadingDialog(activity: MainActivity, listener: RewardListener) {
        showAfterLoadingDialog(activity) {
            // The placement is always reach_daily_limit, whichever screen called.
            AdsLifecycleObserver.showInterstitialIfReady(activity, "reach_daily_limit", listener)
        }
    }

    /**
     * Shows the dialog, waits 1000 ms on the main looper, dismisses it, then runs show unless the
     * activity is finishing.
     */
    private fun showAfterLoadingDialog(activity: MainActivity, show: () -> Unit) {
        val dialog = IndicatorProgressDialog()
        dialog.show(activity.supportFragmentManager, "IndicatorProgressDialog")
        Handler(Looper.getMainLooper()).postDelayed({
            // dismissAllowingStateLoss avoids the exception a plain dismiss throws if the activity
            // saved its state during the wait.
            dialog.dismissAllowingStateLoss()
            // A finishing activity gets no ad, and the listener is then never called from here.
            if (!activity.isFinishing) show()
        }, 1000L)
    }
}

