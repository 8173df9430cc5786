package tasks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** A Task listener (kind 7) that hands the finished task to a one-argument callback. */
class CompleteListenerAdapter(val callback: (Any?) -> Unit, val kind: Int) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            // The task is passed whether it succeeded or failed. Any other kind does nothing.
            7 -> callback(task)
        }
    }
}
