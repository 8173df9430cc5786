package app.ads

import adcore.BaseInterstitialAdHolder
import adcore.AdLoadListener
import adcore.FullScreenShowCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import java.util.concurrent.atomic.AtomicBoolean
import tracking.AdTracker

/**
 * Load state for one interstitial unit, filled by AdmobInterstitialLoadCallback with kind 0. ad stays
 * null until a load succeeds.
 */
class InterstitialAdHolder(adUnitId: String) : BaseInterstitialAdHolder(adUnitId) {
    var ad: InterstitialAd? = null
    var callback: FullScreenShowCallback? = null
    var listener: AdLoadListener<InterstitialAdHolder>? = null
    var tracker: AdTracker? = null
    val loading = AtomicBoolean(false)
    val loaded = AtomicBoolean(false)
}
