/*
 * Holds one MAX interstitial and turns its SDK events into the app's own callbacks: load outcomes
 * go to listener, show outcomes go to callback, and paid revenue goes to revenueCallback. The
 * loading and loaded flags change here only in the load callbacks. Because placement is read when
 * the revenue event arrives, the value set at that moment is the one that tags the report.
 */
package ads2

import android.app.Activity
import adcore.BaseInterstitialAdHolder
import adcore.AdLoadListener
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import adcore.FullScreenShowCallback
import tracking.AdTracker
import java.util.concurrent.atomic.AtomicBoolean

class MaxInterstitialAdHolder(activity: Activity, adUnitId: String) :
    BaseInterstitialAdHolder(adUnitId),
    MaxAdListener, MaxAdRevenueListener {
    val interstitial = MaxInterstitialAd(adUnitId, activity)

    var listener: AdLoadListener<MaxInterstitialAdHolder>? = null
    var callback: FullScreenShowCallback? = null
    var revenueCallback: AdTracker? = null

    val loading = AtomicBoolean(false)
    val loaded = AtomicBoolean(false)
    var placement = "default"

    override fun onAdLoaded(ad: MaxAd) {
        loading.set(false)
        loaded.set(true)
        listener?.onAdLoaded(this)
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        loading.set(false)
        loaded.set(false)
        // The failure message falls back to an empty string when MAX gives none.
        listener?.onAdFailedToLoad(error.message ?: "")
    }

    override fun onAdDisplayed(ad: MaxAd) {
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

    override fun onAdRevenuePaid(ad: MaxAd) {
        // Revenue is dropped when no tracker is set; otherwise the reporter's result is handed to
        // the tracker together with this holder.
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
