// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package executors;

public class ScheduledTaskFuture {
    /**
     * Both completion methods always throw UnsupportedOperationException, so neither a value nor
     * an error is ever stored.
     */
    public boolean set(Object value) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public boolean setException(Throwable error) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
