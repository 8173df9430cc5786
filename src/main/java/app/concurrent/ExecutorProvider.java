// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package app.concurrent;

import java.util.concurrent.Executor;

public class ExecutorProvider {
    public Executor executor;

    /**
     * The constructor always throws, so executor is never assigned through it.
     */
    public ExecutorProvider(int threads) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
