// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package app.state;

public class StateController {
    /**
     * Throws UnsupportedOperationException on every call, whatever the value of busy.
     */
    public void setBusy(boolean busy) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
