/*
 * Holds one MAX rewarded ad and relays its SDK events: load outcomes go to listener, show outcomes
 * to callback, reward grants to rewardListener, and paid revenue to revenueCallback, tagged with
 * placement. The loading and loaded flags change only in the load callbacks, and a failed load
 * also resets rewardedAd to null.
 */
package ads2

import adcore.RewardEarnedListener
import adcore.AdLoadListener
import adcore.BaseFullScreenAdHolder
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import adcore.FullScreenShowCallback
import tracking.AdTracker
import java.util.concurrent.atomic.AtomicBoolean

class MaxRewardedAdHolder(adUnitId: String) :
    BaseFullScreenAdHolder(adUnitId),
    MaxRewardedAdListener, MaxAdRevenueListener {
    /**
     * This is replaced on load only when the loaded ad object is itself a MaxRewardedAd, and it is
     * cleared on a failed load.
     */
    var rewardedAd: MaxRewardedAd? = null
    var listener: AdLoadListener<MaxRewardedAdHolder>? = null
    var callback: FullScreenShowCallback? = null
    var revenueCallback: AdTracker? = null

    val loading = AtomicBoolean(false)
    val loaded = AtomicBoolean(false)
    var placement = "default"

    var rewardListener: RewardEarnedListener? = null

    override fun onAdLoaded(ad: MaxAd) {
        loaded.set(true)
        loading.set(false)
        if (ad is MaxRewardedAd) {
            rewardedAd = ad
        }
        listener?.onAdLoaded(this)
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        loaded.set(false)
        loading.set(false)
        rewardedAd = null
        // A missing error message is sent on as an empty string.
        listener?.onAdFailedToLoad(error.message ?: "")
    }

    override fun onAdDisplayed(ad: MaxAd) {
        // The callback receives this holder itself, so one callback can tell apart the holders it
        // serves.
        callback?.onAdShown(this)
    }

    override fun onAdHidden(ad: MaxAd) {
        callback?.onAdDismissed(this)
    }

    override fun onAdClicked(ad: MaxAd) {
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        callback?.onAdFailedToShow(this, error.message ?: "")
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        // Every reward event is forwarded to rewardListener.onRewardEarned.
        rewardListener?.onRewardEarned(this)
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        // Without a tracker the revenue event is ignored; otherwise the reported value goes to the
        // tracker with this holder as its source.
        val holder = revenueCallback ?: return
        val categories = AdRevenueReporter.NETWORK_SOURCES
        val revenue = ad.revenue

        val revenuePrecision = ad.revenuePrecision
        val networkName = ad.networkName
        holder.trackRevenue(
            this, AdRevenueReporter.reportAdRevenue(
                ad,
                placement,
                revenue,
                revenuePrecision,
                networkName
            )
        )
    }
}
