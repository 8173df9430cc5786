// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package executors;

import android.os.StrictMode;

public class PolicyThreadFactory {
    public int threadPriority;
    /**
     * Null until assigned; threadPriority starts at 0.
     */
    public StrictMode.ThreadPolicy threadPolicy;
}
