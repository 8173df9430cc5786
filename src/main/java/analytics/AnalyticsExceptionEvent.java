// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package analytics;

public class AnalyticsExceptionEvent {
    /**
     * Always throws UnsupportedOperationException, so no event of this type is built.
     */
    public AnalyticsExceptionEvent(Object eventTime, Exception error, int kind) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
