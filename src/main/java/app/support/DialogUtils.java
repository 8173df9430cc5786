// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package app.support;

import android.app.Dialog;

public final class DialogUtils {
    public static void show(Dialog dialog) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
