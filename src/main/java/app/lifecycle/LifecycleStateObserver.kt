/*
 * Adds a callback to the registry's callbacks when the lifecycle rises to targetState, removes it
 * when the lifecycle falls from that state, and runs onChanged after each of these. On destroy it
 * removes the callback through the registry instead.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleStateObserver(
    val registry: CallbackRegistry,
    val targetState: Lifecycle.State,
    val callback: LifecycleCallback
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val update = registry.onChanged
        val callbacks = registry.callbacks
        val label = targetState
        // Event that brings the lifecycle up to the target state
        val targetEvent = when (label) {
            Lifecycle.State.CREATED -> Lifecycle.Event.ON_CREATE
            Lifecycle.State.STARTED -> Lifecycle.Event.ON_START
            Lifecycle.State.RESUMED -> Lifecycle.Event.ON_RESUME
            else -> null
        }
        if (event == targetEvent) {
            callbacks.add(callback)
            update.run()
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            registry.remove(callback)
        } else if (event == Lifecycle.Event.downFrom(label)) {
            callbacks.remove(callback)
            update.run()
        }
    }
}
