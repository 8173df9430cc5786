// Part of the Firebase Remote Config stand-in (see FirebaseRemoteConfig): one set of config values,
// the defaults or the activated remote values, under the name the app's RemoteConfigHelper uses.
package configcache;

import org.json.JSONObject;

public class ConfigStore {
    public static final class Values {
        public final JSONObject json;

        Values(JSONObject json) {
            this.json = json;
        }
    }

    private Values values;

    /** null until values are put. */
    public synchronized Values get() {
        return values;
    }

    public synchronized void put(JSONObject json) {
        values = new Values(json);
    }
}
