// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package app.tasks;

import app.tasks.state.TaskState;

public class QueuedTask {
    public Listener listener;

    /**
     * The callbacks a QueuedTask reports to: a state change together with its error, and its
     * start.
     */
    public interface Listener {
        void onStateChanged(QueuedTask task, TaskState state, Exception error);

        void onStarted(QueuedTask task);
    }
}
