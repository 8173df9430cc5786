package androidx.recyclerview.widget

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.ProductDetailsResult
import kotlinx.coroutines.CompletableDeferred

/**
 * The app's own callback, under this package's name; [kind] selects what it does with [payload].
 * Kind 17 (app.billing.queryProducts) completes the CompletableDeferred in [payload] with the
 * product details the store gave.
 */
class s0_2(val payload: Any?, val kind: Int) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        // Any kind but 17 ignores the response, so a deferred passed with another kind never
        // completes and its awaiter waits forever.
        when (kind) {
            17 -> {
                @Suppress("UNCHECKED_CAST")
                (payload as CompletableDeferred<ProductDetailsResult>).complete(ProductDetailsResult(billingResult, productDetailsList))
            }
        }
    }
}
