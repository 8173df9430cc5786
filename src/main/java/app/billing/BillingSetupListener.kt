/*
 * Waits for billing setup and, when result.a is 0, queries in-app and then subscription purchases,
 * each answered by its own PurchaseListener, and then syncs the manager's purchases.
 */
package app.billing

import app.tasks.TaskCompleteListener
import com.google.android.gms.tasks.Task
import x3.j_2

class BillingSetupListener(
    val manager: BillingManager,
    val tasks: Task<*>?
) : x3.d_2 {
    override fun onBillingSetupFinished(result: j_2) {
        if (result.a == 0) {
            queryPurchases()
        }
    }

    override fun onBillingServiceDisconnected() {
    }

    private fun queryPurchases() {
        val inappParams = d2.b_2(0, 0)
        inappParams.b = "inapp"
        // Mode 2 tags the in-app answer and mode 1 the subscription answer, so PurchaseListener
        // knows which cached records an empty answer clears.
        manager.billingClient.c(inappParams.f(), PurchaseListener(manager, 2))
        val subsParams = d2.b_2(0, 0)
        subsParams.b = "subs"
        manager.billingClient.c(subsParams.f(), PurchaseListener(manager, 1))
        if (tasks != null) {
            tasks.addOnCompleteListener(TaskCompleteListener(manager, 1))
        } else {
            manager.syncPurchases()
        }
        manager.syncPurchases()
    }
}
