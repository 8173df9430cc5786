/*
 * Routes a rewarded-ad load result by kind: 0 fills a RewardedAdHolder, while 1, 2 and any other
 * value go to the RewardedAdapter of adapterv1, adapterv2 and adapterv3. The holder path sets the
 * flags and ad before calling its optional listener. The adapter path calls listener, attaches
 * fullScreenCallback to the ad, stores the ad in slot and ends with the optional loadedCallback.
 * It follows the interstitial load callback step for step.
 */
package app.ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * A target whose type does not match kind makes the cast throw ClassCastException.
 */
class RewardedLoadCallback(val target: Any, val kind: Int) : RewardedAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedAd) {
        when (kind) {
            0 -> {
                val h = target as RewardedAdHolder
                h.loaded.set(true)
                h.loading.set(false)
                h.ad = ad
                h.listener?.onAdLoaded(h)
            }
            1 -> {
                super.onAdLoaded(ad)
                val h = target as adapterv1.RewardedAdapter
                h.listener.onAdLoaded()
                // Attaching the callback at load means the ad already has its show callback when
                // it is stored in slot.
                ad.fullScreenContentCallback = h.fullScreenCallback
                h.slot.ad = ad
                h.loadedCallback?.onAdLoaded()
            }
            2 -> {
                super.onAdLoaded(ad)
                val h = target as adapterv2.RewardedAdapter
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
                val h = target as adapterv3.RewardedAdapter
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
                val h = target as RewardedAdHolder
                h.loaded.set(false)
                h.loading.set(false)
                h.ad = null
                h.listener?.onAdFailedToLoad(error.message)
            }
            // On failure nothing in the adapter's slot is cleared; only the listener hears the
            // code and text.
            1 -> { super.onAdFailedToLoad(error); (target as adapterv1.RewardedAdapter).listener.onAdFailedToLoad(error.code, error.toString()) }
            2 -> { super.onAdFailedToLoad(error); (target as adapterv2.RewardedAdapter).listener.onAdFailedToLoad(error.code, error.toString()) }
            else -> { super.onAdFailedToLoad(error); (target as adapterv3.RewardedAdapter).listener.onAdFailedToLoad(error.code, error.toString()) }
        }
    }
}
