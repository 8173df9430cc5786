// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package app.work.utils;

import android.content.Context;
import androidx.work.ListenableWorker;
import androidx.work.impl.model.WorkSpec;
import app.work.future.SettableTaskFuture;

/**
 * Fields only, all starting null; nothing in this class completes future or uses the worker.
 */
public class ForegroundRunnable {
    public static final String TAG = "WorkForegroundRunnable";
    public SettableTaskFuture<Void> future;
    public WorkSpec workSpec;
    public Object foregroundUpdater;
    public ListenableWorker worker;
    public Context context;
}
