package scheduler

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** Makes the scheduler's daemon threads, numbering them from [counter]. */
class CountingThreadFactory(val counter: AtomicInteger) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread {
        // Daemon threads do not keep the process alive. The counter is incremented first, so the
        // names run scheduler-1, scheduler-2 and so on.
        return Thread(runnable, "scheduler-${counter.incrementAndGet()}").apply { isDaemon = true }
    }
}
