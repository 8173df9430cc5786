// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package analytics;

public class PlayerAnalytics {
    /**
     * Both methods always throw UnsupportedOperationException, so any call fails before an event
     * is sent.
     */
    public Object currentEventTime() {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public void sendEvent(Object eventTime, int eventFlag, Object event) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
