/*
 * Receives purchase results for a BillingManager by two routes, purchase updates and purchase
 * queries. An update whose billingResult.a is 0 and that has a list hands each purchase to
 * handlePurchase with verification on, and any other update sends an empty string to uiEvent.
 * Query answers are split by queryMode, which BillingSetupListener sets to 1 for subscriptions and
 * 2 for in-app items. A non-empty answer is stored as PurchaseRecords and each purchase is then
 * handled, while an empty answer drops the cached records of that kind and saves the cache.
 */
package app.billing

import android.text.TextUtils
import logging.DebugLog
import com.android.billingclient.api.Purchase
import x3.j_2
import x3.t_2
import x3.u_2

class PurchaseListener(
    val billingManager: BillingManager,
    val queryMode: Int
) : u_2, t_2 {
    override fun onPurchasesUpdated(billingResult: j_2, purchases: List<Purchase>?) {
        DebugLog.log("PurchasesUpdatedListener ${billingResult.a}, $purchases")
        when {
            // A result of 0 that comes with a null list falls through to the else branch below.
            billingResult.a == 0 && purchases != null -> {
                for (purchase in purchases) {
                    billingManager.handlePurchase(purchase, true)
                }
            }
            // Cancellation and every other failure send the same empty value, so uiEvent receives
            // the same thing either way.
            billingResult.a == 1 -> {
                // User canceled
                billingManager.uiEvent.k("")
            }
            else -> {
                // Other error
                billingManager.uiEvent.k("")
            }
        }
    }

    override fun onQueryPurchasesResponse(billingResult: j_2, purchases: List<Purchase>) {
        when (queryMode) {
            1 -> {
                DebugLog.log("queryPurchases ${billingResult.a} , $purchases")
                if (billingResult.a == 0) {
                    if (purchases.isNotEmpty()) {
                        val records = ArrayList<PurchaseRecord>(purchases.size)
                        for (item in purchases) {
                            // A null or empty orderId becomes an empty string, so each
                            // PurchaseRecord holds a non-null id.
                            val orderId: String? = item.orderId
                            records.add(PurchaseRecord(
                                orderId = if (TextUtils.isEmpty(orderId)) "" else orderId ?: "",
                                products = item.products as ArrayList<String>,
                                purchaseToken = item.purchaseToken,
                                packageName = item.packageName
                            ))
                        }
                        // The whole batch goes to addPurchases before any single purchase is
                        // handled.
                        billingManager.addPurchases(records)
                        // verifyInterval is multiplied into milliseconds to match
                        // currentTimeMillis; for example, an interval of 3600 needs 3,600,000 ms
                        // since verifyPurchaseTime before shouldVerify is true.
                        val shouldVerify = System.currentTimeMillis() - billingManager.verifyPurchaseTime >= billingManager.verifyInterval * 1000L
                        for (purchase in purchases) {
                            billingManager.handlePurchase(purchase, shouldVerify)
                        }
                    } else {
                        // When no subscriptions are returned, cached records whose first product
                        // id starts with "subs." are removed in place from the live value, and the
                        // cache is then saved.
                        val purchasesList = billingManager.purchasesLive.value
                        val subsPurchases = purchasesList?.filter {
                            it.products.first().startsWith("subs.")
                        }
                        if (subsPurchases != null) {
                            billingManager.purchasesLive.value?.removeAll(subsPurchases)
                        }
                        billingManager.savePurchases()
                    }
                }
            }
            else -> {
                // Mode 2 treats the in-app answer the same way, but its cleanup keeps the "subs."
                // records and removes all others.
                DebugLog.log("queryOldPurchases ${billingResult.a} , $purchases")
                if (billingResult.a == 0) {
                    if (purchases.isNotEmpty()) {
                        val records = ArrayList<PurchaseRecord>(purchases.size)
                        for (item in purchases) {
                            val orderId: String? = item.orderId
                            records.add(PurchaseRecord(
                                orderId = if (TextUtils.isEmpty(orderId)) "" else orderId ?: "",
                                products = item.products as ArrayList<String>,
                                purchaseToken = item.purchaseToken,
                                packageName = item.packageName
                            ))
                        }
                        billingManager.addPurchases(records)
                        val shouldVerify = System.currentTimeMillis() - billingManager.verifyPurchaseTime >= billingManager.verifyInterval * 1000L
                        for (purchase in purchases) {
                            billingManager.handlePurchase(purchase, shouldVerify)
                        }
                    } else {
                        val purchasesList = billingManager.purchasesLive.value
                        val inappPurchases = purchasesList?.filter {
                            !it.products.first().startsWith("subs.")
                        }
                        if (inappPurchases != null) {
                            billingManager.purchasesLive.value?.removeAll(inappPurchases)
                        }
                        billingManager.savePurchases()
                    }
                }
            }
        }
    }
}
