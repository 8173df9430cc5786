// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package app.callbacks;

public class PostedCallback {
    /**
     * Throws UnsupportedOperationException on every call, so no posted callback is ever run
     * through here.
     */
    public static void runPosted(PostedCallback callback) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
