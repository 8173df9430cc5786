// Stand-in for a library internal that the merged dispatcher classes name only in kinds nothing builds: just the members those kinds touch; none of it runs.
package app.jobs;

import android.content.SharedPreferences;
import java.util.Collection;

/**
 * A plain data holder. No constructor sets the fields, so they start null.
 */
public class PrefsWriteTask {
    public Collection<String> queue;
    public String separator;
    public SharedPreferences prefs;
    public String key;
}
