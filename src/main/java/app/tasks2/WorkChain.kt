package app.tasks2

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkManager

/** Work requests enqueued as the unique work `name`; work already queued under that name is kept. */
class WorkChain(
    private val workManager: WorkManager,
    private val name: String,
    private val requests: List<OneTimeWorkRequest>
) {
    /**
     * With KEEP, enqueueing again under the same name while that work is unfinished changes
     * nothing.
     */
    fun enqueue(): Operation = workManager.enqueueUniqueWork(name, ExistingWorkPolicy.KEEP, requests)
}
