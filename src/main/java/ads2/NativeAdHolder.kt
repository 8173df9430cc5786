/*
 * Bundles native ad state: a caller-supplied loading flag, a retry counter, the current ad and its
 * loader.
 */
package ads2

import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import java.util.concurrent.atomic.AtomicBoolean

class NativeAdHolder(val isLoading: AtomicBoolean) {
    var retryCount = 0
    var ad: MaxAd? = null
    var loader: MaxNativeAdLoader? = null
}
