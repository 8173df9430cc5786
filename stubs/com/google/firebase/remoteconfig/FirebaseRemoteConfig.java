// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry
// serves here. There is no server: fetch and activate complete at once and bring no remote values,
// so the app reads the defaults that setDefaultsAsync stores (at once, before its task completes).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import configcache.ConfigManager;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    public final ConfigManager configManager = new ConfigManager();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /**
     * The interval is ignored and the task always succeeds, while the real fetch can fail or be
     * throttled.
     */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.forResult(null);
    }

    /** false: nothing new was fetched, so the active values stay as they are. */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    /** Maps, lists and arrays among the values are kept as JSON, so they read back as JSON text. */
    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : defaults.entrySet()) {
                json.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
            }
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
        configManager.defaultStore.put(json);
        return Tasks.forResult(null);
    }
}
