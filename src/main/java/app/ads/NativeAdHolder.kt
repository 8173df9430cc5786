/*
 * Holds one native ad's state: a loading flag passed in by the caller, the loaded ad, and the
 * retry count that scales the reload delay.
 */
package app.ads

import com.google.android.gms.ads.nativead.NativeAd
import java.util.concurrent.atomic.AtomicBoolean

internal class NativeAdHolder(@JvmField val isLoading: AtomicBoolean) {
    @JvmField
    var nativeAd: NativeAd? = null

    @JvmField
    var retryCount: Int = 0
}
