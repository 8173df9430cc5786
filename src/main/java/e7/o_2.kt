package e7

import kotlinx.coroutines.CompletableDeferred

/** kotlinx.coroutines' CompletableDeferred() under the name the billing code calls. */
object o_2 {
    /**
     * Each call returns a new deferred that is not yet completed.
     */
    fun a(): CompletableDeferred<Any?> = CompletableDeferred()
}
