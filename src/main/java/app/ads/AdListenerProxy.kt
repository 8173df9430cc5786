/*
 * Adapts the Google Mobile Ads AdListener to four banner targets chosen by kind. Kind 0 drives a
 * BannerAdView directly, while kinds 1, 2 and 3 forward each event to the callback of a
 * BannerAdapterListener, BannerBridgeListener or BannerWrapperListener. For kinds 1 to 3, every
 * override calls the superclass method first and then the callback. A failed load also removes the
 * adapter's adView from its container before the error is reported. For kind 0, the view's paused
 * and loading flags are updated and its own listener is told.
 */
package app.ads

import banneradapter.BannerAdapterListener
import bannerbridge.BannerBridgeListener
import bannerwrapper.BannerWrapperListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * target is stored as Any and cast in every override, so kind and target type must agree or the
 * cast throws ClassCastException.
 */
class AdListenerProxy(
    val target: Any,
    val kind: Int
) : AdListener() {

    override fun onAdClicked() {
        when (kind) {
            0 -> {
                target as BannerAdView
            }
            1 -> {
                super.onAdClicked()
                (target as BannerAdapterListener).callback.onAdClicked()
            }
            2 -> {
                super.onAdClicked()
                (target as BannerBridgeListener).callback.onAdClicked()
            }
            else -> {
                super.onAdClicked()
                (target as BannerWrapperListener).callback.onAdClicked()
            }
        }
    }

    /**
     * Kind 0 and any kind outside 1 to 3 only call the superclass, so no BannerAdView state
     * changes on close.
     */
    override fun onAdClosed() {
        if (kind == 3) {
            super.onAdClosed()
            (target as BannerWrapperListener).callback.onAdClosed()
        } else if (kind == 2) {
            super.onAdClosed()
            (target as BannerBridgeListener).callback.onAdClosed()
        } else if (kind == 1) {
            super.onAdClosed()
            (target as BannerAdapterListener).callback.onAdClosed()
        } else {
            super.onAdClosed()
        }
    }

    /**
     * Kind 0 skips the superclass call: it sets both paused and loading to false, then passes the
     * BannerAdView and the error message to its listener if one is set.
     */
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        when (kind) {
            0 -> {
                target as BannerAdView
                val holder = target
                holder.paused.set(false)
                holder.loading.set(false)
                holder.listener?.onAdFailedToLoad(holder, loadAdError.message)
            }
            1 -> {
                super.onAdFailedToLoad(loadAdError)
                target as BannerAdapterListener
                // The adView is removed only when both container and adView are non-null, so a
                // failure before either exists goes straight to the callback.
                val holder = target.adapter
                val frameLayout = holder.container
                if (frameLayout != null) {
                    val adView = holder.adView
                    if (adView != null) {
                        frameLayout.removeView(adView)
                    }
                }
                // Callbacks for kinds 1 to 3 receive the numeric code and the message, whereas the
                // kind 0 listener receives only the message.
                target.callback.onAdFailedToLoad(loadAdError.code, loadAdError.message)
            }
            2 -> {
                super.onAdFailedToLoad(loadAdError)
                target as BannerBridgeListener
                val holder = target.adapter
                val frameLayout = holder.container
                if (frameLayout != null) {
                    val adView = holder.adView
                    if (adView != null) {
                        frameLayout.removeView(adView)
                    }
                }
                target.callback.onAdFailedToLoad(loadAdError.code, loadAdError.message)
            }
            else -> {
                super.onAdFailedToLoad(loadAdError)
                target as BannerWrapperListener
                val holder = target.adapter
                val frameLayout = holder.container
                if (frameLayout != null) {
                    val adView = holder.adView
                    if (adView != null) {
                        frameLayout.removeView(adView)
                    }
                }
                target.callback.onAdFailedToLoad(loadAdError.code, loadAdError.message)
            }
        }
    }

    /**
     * For kind 0, the impression is what reports the banner as shown: the listener's onAdShown
     * fires here, not on load.
     */
    override fun onAdImpression() {
        when (kind) {
            0 -> {
                val holder = target as BannerAdView
                holder.listener?.onAdShown(holder)
            }
            1 -> {
                super.onAdImpression()
                (target as BannerAdapterListener).callback.onAdImpression()
            }
            2 -> {
                super.onAdImpression()
                (target as BannerBridgeListener).callback.onAdImpression()
            }
            else -> {
                super.onAdImpression()
                (target as BannerWrapperListener).callback.onAdImpression()
            }
        }
    }

    /**
     * On success, kind 0 sets paused to true and loading to false, the counterpart of the
     * failed-load branch, which sets both to false.
     */
    override fun onAdLoaded() {
        when (kind) {
            0 -> {
                val holder = target as BannerAdView
                holder.paused.set(true)
                holder.loading.set(false)
                holder.adView?.responseInfo
                holder.listener?.onAdLoaded(holder)
            }
            1 -> {
                super.onAdLoaded()
                (target as BannerAdapterListener).callback.onAdLoaded()
            }
            2 -> {
                super.onAdLoaded()
                (target as BannerBridgeListener).callback.onAdLoaded()
            }
            else -> {
                super.onAdLoaded()
                (target as BannerWrapperListener).callback.onAdLoaded()
            }
        }
    }

    /**
     * Kind 3 is matched explicitly here, so kind 0 and kinds above 3 only reach the superclass.
     */
    override fun onAdOpened() {
        when (kind) {
            1 -> {
                super.onAdOpened()
                (target as BannerAdapterListener).callback.onAdOpened()
            }
            2 -> {
                super.onAdOpened()
                (target as BannerBridgeListener).callback.onAdOpened()
            }
            3 -> {
                super.onAdOpened()
                (target as BannerWrapperListener).callback.onAdOpened()
            }
            else -> {
                super.onAdOpened()
            }
        }
    }
}
