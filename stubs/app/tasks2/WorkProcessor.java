// Stand-in for a library internal under the name the app's merged task classes use in kinds that
// nothing builds: only the members those kinds touch, none of which runs here.
package app.tasks2;

public class WorkProcessor {
    public interface Listener {
        void onExecuted(Object id, boolean needsReschedule);
    }

    public static final String TAG = "Processor";
    public final Object lock = new Object();
    public java.util.List<Listener> listeners;

    public Object stateFor(Object id) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    public void removeState(Object id) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
