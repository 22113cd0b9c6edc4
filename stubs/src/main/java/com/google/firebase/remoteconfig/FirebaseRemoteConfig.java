// Stand-in for Firebase Remote Config (not served by the registries here). No Firebase project
// backs this app, so nothing is fetched: the values are the defaults (0 for numbers), as the real
// SDK answers before any fetch; setDefaultsAsync sets them (as in the real SDK).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, Object> defaults = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /** Activates what was fetched: with no backend there is nothing new, so the answer is false. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    /** Replaces the in-app defaults. */
    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        defaults.putAll(values);
        return Tasks.forResult(null);
    }

    /** The in-app default of the key, or 0 for a key with no value. */
    public synchronized long getLong(String key) {
        Object v = defaults.get(key);
        return v == null ? 0L : Long.parseLong(v.toString());
    }
}
