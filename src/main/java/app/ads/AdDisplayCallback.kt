/*
 * Reacts to the three show outcomes of one interstitial. Each public override casts the ad to
 * BaseInterstitialAdHolder and passes it to a private handler that branches again on mode. On
 * dismissal or failure, the handler clears the manager's current slot, asks that manager to load
 * the next interstitial with the stored activity, then runs one of the PrefsWriteAction callbacks.
 * On show, it clears the slot and logs a show_interstitial event carrying the placement to two
 * analytics sinks. Both manager paths take the same steps and differ only in which field they null
 * and which debug line they print.
 */
package app.ads

import android.app.Activity
import ads.PrefsWriteAction
import ads2.MaxAdsManager
import adcore.FullScreenShowCallback
import com.twitter.sdk.android.core.models.EventParams
import logging.DebugLog
import adcore.BaseInterstitialAdHolder
import analytics.appsflyer.AnalyticsLogger
import analytics.FirebaseAnalyticsHelper

/**
 * Callback for one interstitial show, covering both the AdsManager path (mode 0) and the
 * MaxAdsManager path (mode 1); each constructor fixes which manager adsManager is.
 */
class AdDisplayCallback : FullScreenShowCallback {

    /**
     * Typed as Any so one class can hold either manager; every use casts it according to mode.
     */
    val adsManager: Any
    /**
     * Declared nullable, but each constructor assigns a PrefsWriteAction constant, so the
     * safe-call invokes skip only if that constant is null.
     */
    val closeCallback: (() -> Unit)?
    val errorCallback: (() -> Unit)?
    val placement: String
    /**
     * Passed to loadInterstitial after dismissal or failure, so the reload always uses the
     * activity captured at construction.
     */
    val activity: Activity
    /**
     * Selects which cast of adsManager is used, so it must always match the constructor that ran; a
     * mismatch fails with ClassCastException.
     */
    val mode: Int // 0 = AdsManager, 1 = MaxAdsManager

    /**
     * Argument order here is manager, activity, placement, while the MaxAdsManager overload takes
     * placement before activity, so callers must match the order to the overload.
     */
    constructor(
        adsManager: AdsManager,
        activity: Activity,
        placement:String
    ) {
        this.adsManager = adsManager
        this.mode = 0
        this.activity = activity
        this.placement = placement
        this.closeCallback = PrefsWriteAction.CLEAR_CALLBACK
        this.errorCallback = PrefsWriteAction.SAVE_INTERSTITIAL_TIME
    }

    constructor(
        adsManager: MaxAdsManager,
        placement: String,
        activity: Activity
    ) {
        this.adsManager = adsManager
        this.mode = 1
        this.activity = activity
        this.placement = placement
        // Swapped relative to the AdsManager constructor; onAdDismissed and onAdFailedToShow read
        // the opposite field per mode to compensate.
        this.closeCallback = PrefsWriteAction.SAVE_INTERSTITIAL_TIME
        this.errorCallback = PrefsWriteAction.CLEAR_CALLBACK
    }

    /**
     * Both branches cast to BaseInterstitialAdHolder, so any other ad type throws
     * ClassCastException before a handler runs.
     */
    override fun onAdDismissed(ad: Any) {
        when (mode) {
            0 -> onAdDismissed(ad as BaseInterstitialAdHolder)
            else -> onAdDismissed(ad as BaseInterstitialAdHolder)
        }
    }

    override fun onAdFailedToShow(ad: Any, error: String) {
        when (mode) {
            0 -> onAdFailedToShow(ad as BaseInterstitialAdHolder, error)
            else -> onAdFailedToShow(ad as BaseInterstitialAdHolder, error)
        }
    }

    override fun onAdShown(ad: Any) {
        when (mode) {
            0 -> onAdShowed(ad as BaseInterstitialAdHolder)
            else -> onAdShowed(ad as BaseInterstitialAdHolder)
        }
    }

    /**
     * The manager's slot is nulled before loadInterstitial is called, so the finished ad is no
     * longer held when the next load is requested.
     */
    private fun onAdDismissed(ad: BaseInterstitialAdHolder) {
        when (mode) {
            0 -> {
                DebugLog.log("AdmobMediation interstitial dismissed")
                val holder = adsManager as AdsManager
                holder.interstitialHolder = null
                holder.loadInterstitial(activity)
                errorCallback?.invoke() // SAVE_INTERSTITIAL_TIME
            }

            else -> {
                DebugLog.log("MaxInterstitialAd dismissed")
                val manager = adsManager as MaxAdsManager
                manager.interstitialAd = null
                manager.loadInterstitial(activity)
                closeCallback?.invoke() // SAVE_INTERSTITIAL_TIME
            }
        }
    }

    /**
     * Same reset and reload as dismissal, but it ends in the clear-callback action instead of
     * saving the interstitial time.
     */
    private fun onAdFailedToShow(ad: BaseInterstitialAdHolder, error: String) {
        when (mode) {
            0 -> {
                val holder = adsManager as AdsManager
                holder.interstitialHolder = null
                holder.loadInterstitial(activity)
                closeCallback?.invoke() // CLEAR_CALLBACK
            }

            else -> {
                val manager = adsManager as MaxAdsManager
                manager.interstitialAd = null
                manager.loadInterstitial(activity)
                errorCallback?.invoke() // CLEAR_CALLBACK
            }
        }
    }

    /**
     * The slot is cleared as soon as the ad shows, so the manager no longer holds this ad while it
     * is on screen; dismissal clears it again and starts the reload.
     */
    private fun onAdShowed(ad: BaseInterstitialAdHolder) {
        when (mode) {
            0 -> {
                DebugLog.log("AdmobMediation interstitial showed")
                (adsManager as AdsManager).interstitialHolder = null
                val params = HashMap<String, String>()
                params["placement"] = placement
                val bundle = EventParams.toBundle(params)
                // Any Throwable from the Firebase helper is swallowed so the AnalyticsLogger call
                // below still runs; for placement "home", both get the single entry
                // placement=home, Firebase as a Bundle and AnalyticsLogger as the map.
                try {
                    FirebaseAnalyticsHelper.getInstance().analytics.logEvent("show_interstitial", bundle)
                } catch (_: Throwable) {
                }
                AnalyticsLogger.logEvent("show_interstitial", params)
            }

            else -> {
                DebugLog.log("MaxInterstitialAd showed")
                (adsManager as MaxAdsManager).interstitialAd = null
                val params = HashMap<String, String>()
                params["placement"] = placement
                val bundle = EventParams.toBundle(params)
                try {
                    FirebaseAnalyticsHelper.getInstance().analytics.logEvent("show_interstitial", bundle)
                } catch (_: Throwable) {
                }
                AnalyticsLogger.logEvent("show_interstitial", params)
            }
        }
    }
}
