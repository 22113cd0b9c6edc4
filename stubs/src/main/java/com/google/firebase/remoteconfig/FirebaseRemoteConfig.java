// Stand-in for Firebase Remote Config (not served by the registries here). No Firebase project
// backs this app, so nothing is fetched: the values are the defaults (0 for numbers), as the real
// SDK answers before any fetch.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /** Activates what was fetched: with no backend there is nothing new, so the answer is false. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    /** The default for a key with no value. */
    public long getLong(String key) {
        return 0L;
    }
}
