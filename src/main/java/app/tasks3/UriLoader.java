// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package app.tasks3;

import android.net.Uri;

public class UriLoader {
    public boolean loading;

    /**
     * Always throws UnsupportedOperationException; loading is only a plain field.
     */
    public void load(Uri uri) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
