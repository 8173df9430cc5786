// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package app.results;

import app.work.TaskResult;

public class ResultHandler {
    /**
     * Throws UnsupportedOperationException on every call, whatever handler or result is passed.
     */
    public static void handle(ResultHandler handler, TaskResult result) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
