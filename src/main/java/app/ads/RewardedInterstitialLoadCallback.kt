/*
 * Records one rewarded-interstitial load outcome in its holder and only then tells the holder's
 * optional listener, so the listener already sees loaded, loading and ad updated.
 */
package app.ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

class RewardedInterstitialLoadCallback(val holder: RewardedInterstitialAdHolder) : RewardedInterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedInterstitialAd) {
        holder.loaded.set(true)
        holder.loading.set(false)
        holder.ad = ad
        holder.listener?.onAdLoaded(holder)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        holder.loaded.set(false)
        holder.loading.set(false)
        holder.ad = null
        // The listener gets only error.message; the error code is not passed on.
        holder.listener?.onAdFailedToLoad(error.message)
    }
}
