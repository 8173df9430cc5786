/*
 * Holds load and show state for one rewarded-interstitial unit. RewardedInterstitialLoadCallback
 * sets ad, loaded and loading, and FullScreenCallbackDispatcher with kind 2 sets ad back to null
 * after dismissal or a failed show.
 */
package app.ads

import adcore.RewardEarnedListener
import adcore.AdLoadListener
import adcore.FullScreenShowCallback
import adcore.BaseFullScreenAdHolder
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import java.util.concurrent.atomic.AtomicBoolean
import tracking.AdTracker

class RewardedInterstitialAdHolder(adUnitId: String) : BaseFullScreenAdHolder(adUnitId) {
    var ad: RewardedInterstitialAd? = null
    var listener: AdLoadListener<RewardedInterstitialAdHolder>? = null
    var callback: FullScreenShowCallback? = null
    var tracker: AdTracker? = null
    var rewardListener: RewardEarnedListener? = null
    val loading = AtomicBoolean(false)
    val loaded = AtomicBoolean(false)
}
