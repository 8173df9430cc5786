// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package app.work.executor;

import kotlinx.coroutines.CoroutineDispatcher;

public class TaskExecutor {
    public CoroutineDispatcher dispatcher;

    /**
     * Throws instead of running the runnable; dispatcher is a plain field that nothing here sets.
     */
    public void executeOnTaskThread(Runnable runnable) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
