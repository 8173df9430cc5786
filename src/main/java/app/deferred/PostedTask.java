// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package app.deferred;

public class PostedTask {
    /**
     * Always throws UnsupportedOperationException, so no posted task is ever run through this
     * method.
     */
    public static void runPosted(PostedTask task) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
