// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package app.work;

import androidx.work.ListenableWorker;
import androidx.work.impl.model.WorkSpec;
import app.work.future.SettableTaskFuture;

public class WorkerWrapper {
    public static final String TAG = "WorkerWrapper";
    public SettableTaskFuture<ListenableWorker.Result> future;
    public WorkSpec workSpec;
    public ListenableWorker worker;
    public ListenableWorker.Result result;

    /**
     * Always throws UnsupportedOperationException; the public fields have no behaviour of their
     * own.
     */
    public void onWorkFinished() {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
