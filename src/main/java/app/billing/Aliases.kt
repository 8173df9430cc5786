package app.billing

import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.Deferred

// The billing code names some classes and Play Billing members by other names in places; these
// point those names at the classes and members that exist.

typealias BillingResult = com.android.billingclient.api.BillingResult
/**
 * An alias adds no new type: these are the Play Billing listener interfaces themselves, so code
 * using either name works together.
 */
typealias ProductDetailsResponseListener = com.android.billingclient.api.ProductDetailsResponseListener
typealias PurchasesResponseListener = com.android.billingclient.api.PurchasesResponseListener

/** BillingResult.getResponseCode. */
internal val BillingResult.a: Int get() = responseCode

/** MutableLiveData.setValue: the billing listeners set it on the main thread. */
internal fun <T> MutableLiveData<T>.k(value: T?) {
    // Assigning value is setValue, which LiveData allows only on the main thread; other threads
    // need postValue.
    this.value = value
}

/** BillingClient.queryPurchasesAsync. */
internal fun BillingClient.c(params: QueryPurchasesParams, listener: PurchasesResponseListener) =
    queryPurchasesAsync(params, listener)

/** BillingClient.queryProductDetailsAsync. */
internal fun BillingClient.b(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) =
    queryProductDetailsAsync(params, listener)

/** Deferred.await. */
internal suspend fun <T> Deferred<T>.A(): T = await()
