// Stand-in for Firebase Remote Config (no registry serves it): there is no server, so a fetch
// succeeds at once with the values this instance holds, and getString reads them ("" when absent).
// Its tasks are the real com.google.android.gms.tasks ones.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static FirebaseRemoteConfig instance;
    public final Map<String, String> values = new HashMap<>();
    public FirebaseRemoteConfigSettings settings;

    /**
     * Made on the first call without any FirebaseApp; the real getInstance() throws
     * IllegalStateException when no default FirebaseApp is initialized.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Void> fetch() {
        return Tasks.forResult(null);
    }

    /** The fetched values are already the held ones, so nothing new is activated. */
    public boolean activateFetched() {
        return false;
    }

    public String getString(String key) {
        String value = values.get(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }
}
