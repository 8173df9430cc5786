/*
 * Maps an integer kind to one of four Firebase executor qualifiers (Background, Lightweight,
 * Blocking, UiThread) and wraps the Executor that the component container returns for it as a
 * CoroutineDispatcher. The companion holds one shared factory for each kind from 0 to 3, so
 * component registrations can pass a ready ComponentFactory, and create simply delegates to
 * createExecutor.
 */
package app.executors

import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.annotations.concurrent.UiThread
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor

// Turns the Executor registered under the qualifier chosen by kind into a CoroutineDispatcher.
class ExecutorFactory(val kind: Int) : ComponentFactory<CoroutineDispatcher> {
    /**
     * Apart from kind, instances hold no state, so each of these four can be reused across any
     * number of registrations.
     */
    companion object {
        val backgroundExecutorFactory = ExecutorFactory(0)
        val lightweightExecutorFactory = ExecutorFactory(1)
        val blockingExecutorFactory = ExecutorFactory(2)
        val uiExecutorFactory = ExecutorFactory(3)
    }

    fun createExecutor(resolver: ComponentContainer): CoroutineDispatcher {
        // Any kind outside 0..3 falls back to the UiThread executor, the same as kind 3, so
        // ExecutorFactory(7) also yields a main-thread dispatcher.
        return when (kind) {
            0 -> resolver.get(Qualified.qualified(Background::class.java, Executor::class.java)).asCoroutineDispatcher()
            1 -> resolver.get(Qualified.qualified(Lightweight::class.java, Executor::class.java)).asCoroutineDispatcher()
            2 -> resolver.get(Qualified.qualified(Blocking::class.java, Executor::class.java)).asCoroutineDispatcher()
            3 -> resolver.get(Qualified.qualified(UiThread::class.java, Executor::class.java)).asCoroutineDispatcher()
            else -> resolver.get(Qualified.qualified(UiThread::class.java, Executor::class.java)).asCoroutineDispatcher()
        }
    }

    override fun create(resolver: ComponentContainer): CoroutineDispatcher {
        return createExecutor(resolver)
    }
}
