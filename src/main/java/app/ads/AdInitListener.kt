/*
 * Receives the Google Mobile Ads initialization result and routes it by kind. Kind 0 marks an
 * AdsManager as initialized and then runs an optional callback. Any other kind passes the adapter,
 * its completion listener and the status on to GoogleMediationAdapter.b. target and callback are
 * untyped and cast per kind, so a mismatched pair throws ClassCastException.
 */
package app.ads

import com.applovin.mediation.adapter.MaxAdapter
import com.applovin.mediation.adapters.GoogleMediationAdapter
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

// kind 0: AdMob initialized for AdsManager; otherwise forwarded to the AppLovin Google adapter
internal class AdInitListener(
    private val kind: Int,
    private val target: Any,
    private val callback: Any?
) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        when (kind) {
            0 -> {
                val m = target as AdsManager
                val cb = callback as (() -> Unit)?
                m.initialized.set(true)
                if (cb != null) {
                    cb()
                }
            }
            else -> GoogleMediationAdapter.b(
                target as GoogleMediationAdapter,
                callback as MaxAdapter.OnCompletionListener?,
                status
            )
        }
    }
}
