// Stand-in for a library internal under the name the app's merged task classes use in kinds that
// nothing builds: only the members those kinds touch, none of which runs here.
package runnables;

public class DispatchRunnable implements Runnable {
    public DispatchRunnable(int kind, scheduling.EventScheduler scheduler, transport.EventEnvelope event, Object encoded) {
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
