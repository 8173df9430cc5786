package app.billing

import app.tasks.TaskCompleteListener
import com.google.android.gms.tasks.Task
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryPurchasesParams

class BillingSetupListener(
    val manager: BillingManager,
    val tasks: Task<*>?
) : com.android.billingclient.api.BillingClientStateListener {
    override fun onBillingSetupFinished(result: BillingResult) {
        if (result.responseCode == 0) {
            queryPurchases()
        }
    }

    override fun onBillingServiceDisconnected() {
    }

    private fun queryPurchases() {
        val inappParams = QueryPurchasesParams.newBuilder()
        inappParams.setProductType("inapp")
        manager.billingClient.queryPurchasesAsync(inappParams.build(), PurchaseListener(manager, 2))
        val subsParams = QueryPurchasesParams.newBuilder()
        subsParams.setProductType("subs")
        manager.billingClient.queryPurchasesAsync(subsParams.build(), PurchaseListener(manager, 1))
        if (tasks != null) {
            tasks.addOnCompleteListener(TaskCompleteListener(manager, 1))
        } else {
            manager.syncPurchases()
        }
        manager.syncPurchases()
    }
}
