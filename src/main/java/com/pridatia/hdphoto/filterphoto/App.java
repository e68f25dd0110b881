/*
 * Sets up process-wide static state when the application starts: onCreate stores the instance, the
 * application context, an analytics handle and one shared empty event bundle, which other classes
 * read directly. getSettingsStore builds the settings store lazily from appContext, and isEnabled
 * always returns false.
 */
package com.pridatia.hdphoto.filterphoto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.settings2.SettingsStore;

@SuppressLint("StaticFieldLeak")
public class App extends MultiDexApplication {

    public static FirebaseAnalytics analytics;
    public static Bundle eventBundle;
    public static Context appContext;
    public static App instance;

    /**
     * Creates the one settings store on first use under the class lock. It needs appContext, so
     * it is first called once onCreate has run.
     */
    public static SettingsStore getSettingsStore() {
        // The context is read outside the lock, but it only matters on the call that creates the
        // store, since later calls return the existing instance.
        Context context = appContext;
        SettingsStore store;
        synchronized (SettingsStore.class) {
            if (SettingsStore.instance == null) {
                SettingsStore.instance = new SettingsStore(context);
            }
            store = SettingsStore.instance;
        }
        return store;
    }
    public static boolean isEnabled() {
        return false;
    }
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        analytics = FirebaseAnalytics.getInstance(this);
        // The same bundle object is passed to every logEvent call that uses it, so any value put
        // into it goes with each later event that passes it.
        eventBundle = new Bundle();
    }
}
