/*
 * Routes an interstitial load result to one of four targets picked by kind. Kind 0 is an
 * InterstitialAdHolder, and 1, 2 and any other value are the InterstitialAdapter of adapterv1,
 * adapterv2 and adapterv3. For the holder it sets the loaded and loading flags and stores or
 * clears ad before calling the optional listener. For an adapter it calls listener, attaches the
 * adapter's fullScreenCallback to the ad, puts the ad in slot and ends with the optional
 * loadedCallback.
 */
package app.ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * target must match kind, or the cast in each callback throws ClassCastException; for example kind
 * 3 expects an adapterv3 adapter.
 */
class AdmobInterstitialLoadCallback(val target: Any, val kind: Int) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        when (kind) {
            0 -> {
                val h = target as InterstitialAdHolder
                h.loaded.set(true)
                h.loading.set(false)
                h.ad = ad
                h.listener?.onAdLoaded(h)
            }
            1 -> {
                super.onAdLoaded(ad)
                val h = target as adapterv1.InterstitialAdapter
                // listener hears of the load before the ad sits in slot, so only loadedCallback
                // runs with slot.ad already set.
                h.listener.onAdLoaded()
                ad.fullScreenContentCallback = h.fullScreenCallback
                h.slot.ad = ad
                h.loadedCallback?.onAdLoaded()
            }
            2 -> {
                super.onAdLoaded(ad)
                val h = target as adapterv2.InterstitialAdapter
                h.listener.onAdLoaded()
                ad.fullScreenContentCallback = h.fullScreenCallback
                when (h.slot.kind) {
                    1 -> h.slot.ad = ad
                    else -> h.slot.ad = ad
                }
                h.loadedCallback?.onAdLoaded()
            }
            else -> {
                super.onAdLoaded(ad)
                val h = target as adapterv3.InterstitialAdapter
                h.listener.onAdLoaded()
                ad.fullScreenContentCallback = h.fullScreenCallback
                when (h.slot.kind) {
                    1 -> h.slot.ad = ad
                    else -> h.slot.ad = ad
                }
                h.loadedCallback?.onAdLoaded()
            }
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        when (kind) {
            0 -> {
                val h = target as InterstitialAdHolder
                h.loaded.set(false)
                h.loading.set(false)
                h.ad = null
                h.listener?.onAdFailedToLoad(error.message)
            }
            // Adapters get the numeric code plus the full error text, while the holder at kind 0
            // gets only error.message.
            1 -> { super.onAdFailedToLoad(error); (target as adapterv1.InterstitialAdapter).listener.onAdFailedToLoad(error.code, error.toString()) }
            2 -> { super.onAdFailedToLoad(error); (target as adapterv2.InterstitialAdapter).listener.onAdFailedToLoad(error.code, error.toString()) }
            else -> { super.onAdFailedToLoad(error); (target as adapterv3.InterstitialAdapter).listener.onAdFailedToLoad(error.code, error.toString()) }
        }
    }
}
