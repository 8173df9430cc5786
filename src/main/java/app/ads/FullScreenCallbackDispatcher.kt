/*
 * Relays full-screen events of a shown ad to one of nine targets chosen by kind. Kinds 0 to 2 are
 * the interstitial, rewarded and rewarded-interstitial holders, 3 and 4 the adapterv1 interstitial
 * and rewarded adapters, 5 and 6 those of adapterv2, and 7 and 8 those of adapterv3. Holder kinds
 * call the holder's optional callback with the holder itself, plus error.message on failures.
 * Adapter kinds first run the base-class handler and then call the adapter's listener, passing the
 * code and full error text on failures. kind must match target's type, or each cast throws
 * ClassCastException.
 */
package app.ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * An instance keeps no state besides target and kind, so all of its events go to that one target.
 */
class FullScreenCallbackDispatcher(val target: Any, val kind: Int) : FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() {
        when (kind) {
            0 -> { val h = target as InterstitialAdHolder; h.callback?.onAdShown(h) }
            1 -> { val h = target as RewardedAdHolder; h.callback?.onAdShown(h) }
            2 -> { val h = target as RewardedInterstitialAdHolder; h.callback?.onAdShown(h) }
            3 -> { super.onAdShowedFullScreenContent(); (target as adapterv1.InterstitialAdapter).listener.onAdOpened() }
            4 -> { super.onAdShowedFullScreenContent(); (target as adapterv1.RewardedAdapter).listener.onAdOpened() }
            5 -> { super.onAdShowedFullScreenContent(); (target as adapterv2.InterstitialAdapter).listener.onAdOpened() }
            6 -> { super.onAdShowedFullScreenContent(); (target as adapterv2.RewardedAdapter).listener.onAdOpened() }
            7 -> { super.onAdShowedFullScreenContent(); (target as adapterv3.InterstitialAdapter).listener.onAdOpened() }
            else -> { super.onAdShowedFullScreenContent(); (target as adapterv3.RewardedAdapter).listener.onAdOpened() }
        }
    }

    /**
     * Dismissal clears ad on the rewarded and rewarded-interstitial holders before their callback
     * runs, so that callback sees the holder empty; the interstitial holder keeps its ad.
     */
    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            0 -> { val h = target as InterstitialAdHolder; h.callback?.onAdDismissed(h) }
            1 -> { val h = target as RewardedAdHolder; h.ad = null; h.callback?.onAdDismissed(h) }
            2 -> { val h = target as RewardedInterstitialAdHolder; h.ad = null; h.callback?.onAdDismissed(h) }
            // Adapter kinds report dismissal as onAdClosed and leave anything the adapter holds
            // untouched.
            3 -> { super.onAdDismissedFullScreenContent(); (target as adapterv1.InterstitialAdapter).listener.onAdClosed() }
            4 -> { super.onAdDismissedFullScreenContent(); (target as adapterv1.RewardedAdapter).listener.onAdClosed() }
            5 -> { super.onAdDismissedFullScreenContent(); (target as adapterv2.InterstitialAdapter).listener.onAdClosed() }
            6 -> { super.onAdDismissedFullScreenContent(); (target as adapterv2.RewardedAdapter).listener.onAdClosed() }
            7 -> { super.onAdDismissedFullScreenContent(); (target as adapterv3.InterstitialAdapter).listener.onAdClosed() }
            else -> { super.onAdDismissedFullScreenContent(); (target as adapterv3.RewardedAdapter).listener.onAdClosed() }
        }
    }

    /**
     * A failed show clears ad the same way as dismissal, again leaving the interstitial holder's
     * ad in place; adapter kinds get error.code and error.toString().
     */
    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        when (kind) {
            0 -> { val h = target as InterstitialAdHolder; h.callback?.onAdFailedToShow(h, error.message) }
            1 -> { val h = target as RewardedAdHolder; h.ad = null; h.callback?.onAdFailedToShow(h, error.message) }
            2 -> { val h = target as RewardedInterstitialAdHolder; h.ad = null; h.callback?.onAdFailedToShow(h, error.message) }
            3 -> { super.onAdFailedToShowFullScreenContent(error); (target as adapterv1.InterstitialAdapter).listener.onAdFailedToShow(error.code, error.toString()) }
            4 -> { super.onAdFailedToShowFullScreenContent(error); (target as adapterv1.RewardedAdapter).listener.onAdFailedToShow(error.code, error.toString()) }
            5 -> { super.onAdFailedToShowFullScreenContent(error); (target as adapterv2.InterstitialAdapter).listener.onAdFailedToShow(error.code, error.toString()) }
            6 -> { super.onAdFailedToShowFullScreenContent(error); (target as adapterv2.RewardedAdapter).listener.onAdFailedToShow(error.code, error.toString()) }
            7 -> { super.onAdFailedToShowFullScreenContent(error); (target as adapterv3.InterstitialAdapter).listener.onAdFailedToShow(error.code, error.toString()) }
            else -> { super.onAdFailedToShowFullScreenContent(error); (target as adapterv3.RewardedAdapter).listener.onAdFailedToShow(error.code, error.toString()) }
        }
    }

    /**
     * For kinds 0 to 2 the branch still casts target, so a mismatched type throws even though
     * nothing is forwarded.
     */
    override fun onAdImpression() {
        when (kind) {
            // own holders forward no impression event
            0 -> (target as InterstitialAdHolder).callback
            1 -> (target as RewardedAdHolder).callback
            2 -> (target as RewardedInterstitialAdHolder).callback
            3 -> { super.onAdImpression(); (target as adapterv1.InterstitialAdapter).listener.onAdImpression() }
            4 -> { super.onAdImpression(); (target as adapterv1.RewardedAdapter).listener.onAdImpression() }
            5 -> { super.onAdImpression(); (target as adapterv2.InterstitialAdapter).listener.onAdImpression() }
            6 -> { super.onAdImpression(); (target as adapterv2.RewardedAdapter).listener.onAdImpression() }
            7 -> { super.onAdImpression(); (target as adapterv3.InterstitialAdapter).listener.onAdImpression() }
            else -> { super.onAdImpression(); (target as adapterv3.RewardedAdapter).listener.onAdImpression() }
        }
    }

    override fun onAdClicked() {
        when (kind) {
            // own holders forward no click event
            0 -> (target as InterstitialAdHolder).callback
            1 -> (target as RewardedAdHolder).callback
            2 -> (target as RewardedInterstitialAdHolder).callback
            5 -> { super.onAdClicked(); (target as adapterv2.InterstitialAdapter).listener.onAdClicked() }
            6 -> { super.onAdClicked(); (target as adapterv2.RewardedAdapter).listener.onAdClicked() }
            7 -> { super.onAdClicked(); (target as adapterv3.InterstitialAdapter).listener.onAdClicked() }
            8 -> { super.onAdClicked(); (target as adapterv3.RewardedAdapter).listener.onAdClicked() }
            else -> super.onAdClicked()
        }
    }
}
