package app.tasks

import app.billing.BillingManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Runs when a task completes, whatever its outcome; [kind] selects what it does with [target].
 * Kind 1 (BillingSetupListener, on the remote config task): the billing manager syncs again, now
 * with the remote values.
 */
class TaskCompleteListener<T>(val target: Any?, val kind: Int) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        // Any other kind ignores the completed task.
        when (kind) {
            // onComplete runs on success, failure and cancellation alike, so billing syncs even
            // when the remote config fetch failed.
            1 -> (target as BillingManager).syncPurchases()
        }
    }
}
