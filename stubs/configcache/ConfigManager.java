// Part of the Firebase Remote Config stand-in (see FirebaseRemoteConfig): the parameter lookup,
// under the names the app's RemoteConfigHelper calls.
package configcache;

import android.util.Log;
import java.util.regex.Pattern;
import org.json.JSONObject;

public class ConfigManager {
    /**
     * Firebase also accepts t and y as true; here such values match neither pattern.
     */
    public static final Pattern truePattern = Pattern.compile("^(true|1|yes|on)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern falsePattern = Pattern.compile("^(false|0|no|off)$", Pattern.CASE_INSENSITIVE);

    /** The activated remote values; the stand-in never fetches any, so this stays empty. */
    public final ConfigStore remoteStore = new ConfigStore();
    public final ConfigStore defaultStore = new ConfigStore();

    public static ConfigStore.Values getValues(ConfigStore store) {
        return store.get();
    }

    /** The value as text, or null when the store has none for the key. */
    public static String getString(ConfigStore store, String key) {
        ConfigStore.Values values = store.get();
        if (values == null) return null;
        Object value = values.json.opt(key);
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }

    /**
     * Called after a remote value was read. A read leaves the values as they are, so the same key
     * reads the same value again.
     */
    public void removeFromValues(ConfigStore.Values values, String key) {
    }

    public static void logMissing(String key, String type) {
        Log.w("RemoteConfig", "no " + type + " value for key " + key);
    }
}
