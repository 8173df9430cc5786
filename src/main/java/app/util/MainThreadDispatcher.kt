package app.util

object MainThreadDispatcher {
    /** Runs the task on the main thread; an exception it throws is dropped (see ListenerTask). */
    fun post(task: () -> Unit) {
        // Returns at once; the task runs after messages already queued on the main looper.
        StoreLauncher.mainHandler.post(ListenerTask(task, 0))
    }
}
