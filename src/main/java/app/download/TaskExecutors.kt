/*
 * Holds the executors for download work: an 8-thread pool for parallel tasks, a
 * MainThreadExecutor, and a single-thread scheduled pool exposed as a coroutine dispatcher.
 */
package app.download

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import scheduler.CountingThreadFactory
import kotlinx.coroutines.asCoroutineDispatcher
import app.compat.MainThreadExecutor

class TaskExecutors {
    val executorService: ExecutorService = Executors.newFixedThreadPool(8)
    val serialExecutor = MainThreadExecutor(1)
    /**
     * The thread factory gets a fresh counter of its own.
     */
    val scheduledExecutor = AtomicInteger().let { idx ->
        Executors.newScheduledThreadPool(1, CountingThreadFactory(idx)).asCoroutineDispatcher()
    }
}
