// Stand-in for Firebase Crashlytics (ships only as an Android archive; no report is sent): keeps
// the custom keys and recorded exceptions it is given and writes each to the log.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public final Map<String, String> keys = new HashMap<>();
    public final List<Throwable> exceptions = new ArrayList<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCustomKey(String key, String value) {
        keys.put(key, value);
        Log.i("FirebaseCrashlytics", "key " + key + "=" + value);
    }

    public void recordException(Throwable throwable) {
        exceptions.add(throwable);
        Log.w("FirebaseCrashlytics", "recorded", throwable);
    }
}
