// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package app.work.constraints;

import androidx.work.impl.model.WorkSpec;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Job;

public final class ConstraintTracking {
    /**
     * Always throws UnsupportedOperationException, so no Job is returned, whatever tracker, spec
     * or listener is given.
     */
    public static Job listen(Object tracker, WorkSpec spec, CoroutineDispatcher dispatcher, Object listener) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
