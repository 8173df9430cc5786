// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package app.jobs;

public class SideSheetTask {
    public boolean pending;
    public Object behavior;
    public int pendingState;

    /**
     * Always throws, so pending and pendingState are never acted on here.
     */
    public void applyState(int state) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
