package app.vungle

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.vungle.ads.RewardedAd

/**
 * Task responsible for requesting a Vungle rewarded ad from the Vungle SDK.
 *
 * It runs once the SDK is initialized and then requests a Vungle rewarded ad.
 */
class VungleLoadAdTask(
  private val adapter: VungleMediationAdapter, private val context: Context, private val placementId: String
) : LoadCallback {
  /**
   * Runs only after the SDK has initialized: builds a rewarded ad, attaches the adapter as its
   * listener and starts loading.
   */
  override fun onSuccess() {
    VungleMediationAdapter.f(adapter,
      RewardedAd(context, placementId, VungleMediationAdapter.a(adapter)))
    VungleMediationAdapter.c(adapter).setAdListener(adapter)
    // isEmpty is true for both null and "", so no user ID is set in either case.
    if (!TextUtils.isEmpty(VungleMediationAdapter.d(adapter))) {
      VungleMediationAdapter.c(adapter).setUserId(VungleMediationAdapter.d(adapter))
    }
    VungleMediationAdapter.c(adapter).load(null)
  }

  override fun onFailure2(adError: AdError?) {
    // adError may be null; Kotlin's toString on a null gives "null", so the log call never throws.
    Log.w(VungleMediationAdapter.TAG, adError.toString())
    VungleMediationAdapter.b(adapter).onFailure(adError)
  }
}
