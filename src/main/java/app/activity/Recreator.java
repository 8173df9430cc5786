// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package app.activity;

import java.lang.reflect.Method;

public final class Recreator {
    /**
     * Both fields start null and are not assigned in this class.
     */
    public static Method performStopWithReason;
    public static Method performStop;
}
