// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package app.work.foreground;

import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import java.util.Map;
import kotlinx.coroutines.Job;

public class ForegroundDispatcher {
    public WorkManagerImpl workManager;
    /**
     * lock is the only field set at construction; every other field starts null.
     */
    public final Object lock = new Object();
    public Map<Object, WorkSpec> trackedWorkSpecs;
    public Map<Object, Job> trackingJobs;
    public Object constraintsTracker;
    public Object taskExecutor;
}
