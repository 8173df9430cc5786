// Stand-in for the AppsFlyer purchase connector (com.appsflyer:purchase-connector), which no
// registry serves here. Play Billing is not served either (its stand-in answers "not purchased"),
// so there are no purchases to observe: no validation result ever reaches the listeners.
package com.appsflyer.api

import android.content.Context
import com.appsflyer.internal.models.InAppPurchaseValidationResult
import com.appsflyer.internal.models.SubscriptionValidationResult

interface PurchaseClient {
    fun startObservingTransactions()

    interface InAppPurchaseValidationResultListener {
        fun onResponse(result: Map<String, InAppPurchaseValidationResult>?)
        fun onFailure(mess: String, throwable: Throwable?)
    }

    interface SubscriptionPurchaseValidationResultListener {
        fun onResponse(result: Map<String, SubscriptionValidationResult>?)
        fun onFailure(mess: String, throwable: Throwable?)
    }

    class Builder(context: Context, store: Store) {
        /**
         * Each setter ignores its argument here, while the connector's builder keeps them.
         */
        fun setSandbox(sandbox: Boolean): Builder = this
        fun logSubscriptions(log: Boolean): Builder = this
        fun autoLogInApps(log: Boolean): Builder = this
        fun setInAppValidationResultListener(listener: InAppPurchaseValidationResultListener): Builder = this
        fun setSubscriptionValidationResultListener(listener: SubscriptionPurchaseValidationResultListener): Builder = this

        fun build(): PurchaseClient = object : PurchaseClient {
            override fun startObservingTransactions() {}
        }
    }
}
