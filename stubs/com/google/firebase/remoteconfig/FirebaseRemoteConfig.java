// Stand-in for Firebase Remote Config (ships only as an Android archive; no server is reached):
// the values set through setDefaultsAsync are the config; fetchAndActivate completes at once.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> values = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setDefaultsAsync(Map<String, ?> defaults) {
        for (Map.Entry<String, ?> entry : defaults.entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Task.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        // Always true; Firebase gives false when nothing new got activated.
        return Task.forResult(true);
    }

    /** The value of key, or "" when it has none. */
    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
