// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package reporting;

public class EventSender {
    /**
     * Declared as Object, so callers must cast it, and it stays null until assigned.
     */
    public Object transport;
}
