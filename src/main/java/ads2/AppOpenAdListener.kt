/*
 * Handles MAX app-open ad events for MaxAdsManager and keeps its app-open fields in step: the ad
 * reference is cleared on every outcome except a load, and a failed load schedules a delayed
 * reload. Showing the ad hides the main content container until the ad is hidden, with the
 * visibility Ref carrying the earlier value from onAdDisplayed to onAdHidden. The one-shot
 * callbacks appOpenOnShown and appOpenOnDismissed are each invoked once and then set to null.
 */
package ads2

import adview.MainActivityAd
import android.content.Context
import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.video.downloader.activity.MainActivity
import kotlin.jvm.internal.Ref
import kotlin.math.min
import logging.DebugLogSettings

class AppOpenAdListener(
    private val owner: MaxAdsManager,
    private val visibility: Ref.ObjectRef<Int?>,
    private val context: Context
) : MaxAdListener {
    override fun onAdLoaded(ad: MaxAd) {
        owner.lastAppOpenShownTime = System.currentTimeMillis()
        // The revenue listener is attached on each load, so app-open revenue is reported under the
        // default placement.
        owner.appOpenAd?.setRevenueListener(DefaultRevenueListener(owner))
        DebugLogSettings.log("MaxMediation AppOpenAd loaded")
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        DebugLogSettings.log("MaxMediation AppOpenAd onAdFailedToLoad")
        // appOpenShowTotal is incremented on each failure here and drives the backoff below: one
        // failure waits 5000 ms, two wait 10000 ms, three or more wait 15000 ms.
        owner.appOpenShowTotal += 1
        owner.appOpenAd = null
        // Retry with a growing delay, capped at 15 seconds
        val delayMs = min(owner.appOpenShowTotal, 3) * 5000L
        owner.mainHandler?.postDelayed(MaxAdRetryRunnable(owner, 0), delayMs)
    }

    override fun onAdDisplayed(ad: MaxAd) {
        owner.appOpenAd = null
        owner.appOpenPending = true
        val current = owner.hostActivity
        if (current is MainActivityAd) {
            val container = (current as MainActivity).contentContainer
            // The old value is saved before hiding so that onAdHidden can put back the same
            // visibility.
            visibility.element = container?.visibility
            container?.visibility = View.GONE
        }
        owner.appOpenOnShown?.invoke()
        owner.appOpenOnShown = null
    }

    override fun onAdHidden(ad: MaxAd) {
        owner.appOpenAd = null
        owner.appOpenPending = false
        owner.loadAppOpenAd(context)
        if (visibility.element != null) {
            val current = owner.hostActivity
            if (current is MainActivityAd) {
                val container = (current as MainActivity).contentContainer
                visibility.element?.let { value -> container?.visibility = value }
            }
        }
        owner.appOpenOnDismissed?.invoke()
        owner.appOpenOnDismissed = null
    }

    override fun onAdClicked(ad: MaxAd) {}

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        owner.appOpenAd = null
        owner.appOpenPending = false
        owner.loadAppOpenAd(context)
    }
}
