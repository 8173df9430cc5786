/*
 * Chains Play services tasks. A kind-0 listener waits for a first task: if that task succeeds, it
 * starts a fetch on a FirebaseConfigs and hangs a kind-1 listener on it that carries the same
 * TaskCompletionSource. If the first task fails, it tells RemoteConfigHelper's observers false and
 * settles the source at once. The kind-1 listener tells the observers true and then settles the
 * source with the fetch outcome. Any other kind casts its two stored objects to a handler and an
 * Intent and passes the intent on.
 */
package app.config

import android.content.Intent
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.g_2
import remoteconfig.FirebaseConfigs

class FirebaseTaskListener(val kind: Int, val first: Any, val second: Any) : OnCompleteListener<Boolean?> {

        /**
         * Builds the kind-1 listener with the arguments swapped, so first is the task and second
         * is the source, as the casts in branch 1 expect.
         */
        constructor(mTaskCompletionSource1: TaskCompletionSource<Boolean?>, mTaskCompletionSource: Task<Boolean?>) : this(1, mTaskCompletionSource, mTaskCompletionSource1)

        /**
         * Called when the Task completes.
         *
         * @param task Represents the completed Task.
         */
        override fun onComplete(task: Task<Boolean?>) {
            // kind 0: first step of the config init, 1: its follow-up step, otherwise: finishes a messaging intent
            when (kind) {
                0 -> {
                val firebaseConfigs = first as FirebaseConfigs
                val source = second as TaskCompletionSource<Boolean?>
                if (task.isSuccessful) {
                    firebaseConfigs.fetch().addOnCompleteListener(
                        FirebaseTaskListener(source, task)
                    )
                } else {
                    // Observers hear the failure before the source is settled.
                    RemoteConfigHelper.instance.notifyListeners(false)
                    source.trySetResult(task.isSuccessful)
                }
            }

                1 -> {
                    val mTaskCompletionSource1 = second as TaskCompletionSource<Boolean?>
                    val mTaskCompletionSource = first as Task<*>
                    RemoteConfigHelper.instance.notifyListeners(true)
                    // The fetch result, not the first task's, becomes the source's result;
                    // trySetResult returns false instead of throwing if the source was already
                    // settled.
                    mTaskCompletionSource1.trySetResult(task.isSuccessful)
                }

                else -> {
                    val handler = first as g_2
                    val intent = second as Intent
                handler.a(intent)
                }
            }
        }
    }
