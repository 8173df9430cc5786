/*
 * Runs submitted tasks by posting them to a Handler, which is either the main looper's Handler or
 * one passed in.
 */
package app.compat

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException

class MainThreadExecutor : Executor {
    val mode: Int
    val handler: Handler

    constructor(mode: Int) {
        this.mode = mode
        handler = Handler(Looper.getMainLooper())
    }

    constructor(handler: Handler) {
        // A supplied handler always runs in mode 0, so posts it refuses throw.
        mode = 0
        this.handler = handler
    }

    override fun execute(runnable: Runnable) {
        when (mode) {
            // Mode 0 rejects work the handler no longer accepts.
            0 -> {
                if (!handler.post(runnable)) {
                    throw RejectedExecutionException("$handler is shutting down")
                }
            }
            // Only mode 0 checks the result of post; in any other mode a refused runnable is
            // dropped without notice.
            1 -> handler.post(runnable)
            else -> handler.post(runnable)
        }
    }
}
