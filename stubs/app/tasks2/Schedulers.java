// Stand-in for a library internal under the name the app's merged task classes use in kinds that
// nothing builds: only the members those kinds touch, none of which runs here.
package app.tasks2;

public class Schedulers {
    public static void schedule(androidx.work.Configuration configuration, androidx.work.impl.WorkDatabase database, java.util.List<ExecutionListener> schedulers) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
