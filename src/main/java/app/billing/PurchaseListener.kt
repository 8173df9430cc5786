package app.billing

import android.text.TextUtils
import logging.DebugLog
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener

class PurchaseListener(
    val billingManager: BillingManager,
    val queryMode: Int
) : PurchasesUpdatedListener, PurchasesResponseListener {
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        DebugLog.log("PurchasesUpdatedListener ${billingResult.responseCode}, $purchases")
        when {
            billingResult.responseCode == 0 && purchases != null -> {
                for (purchase in purchases) {
                    billingManager.handlePurchase(purchase, true)
                }
            }
            billingResult.responseCode == 1 -> {
                // User canceled
                billingManager.uiEvent.value = ""
            }
            else -> {
                // Other error
                billingManager.uiEvent.value = ""
            }
        }
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        when (queryMode) {
            1 -> {
                DebugLog.log("queryPurchases ${billingResult.responseCode} , $purchases")
                if (billingResult.responseCode == 0) {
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
                DebugLog.log("queryOldPurchases ${billingResult.responseCode} , $purchases")
                if (billingResult.responseCode == 0) {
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
