// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package app.runnables;

import android.content.Context;
import androidx.work.ForegroundInfo;
import app.work.future.SettableTaskFuture;
import app.work.utils.WorkForegroundUpdater;
import java.util.UUID;

/**
 * The constructor and run both throw UnsupportedOperationException, so no instance can be created
 * or run.
 */
public class ForegroundUpdateTask implements Runnable {
    public ForegroundUpdateTask(WorkForegroundUpdater updater, SettableTaskFuture<?> future, UUID id,
            ForegroundInfo info, Context context, int kind) {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
