/*
 * Wraps one SharedPreferences file, whose name a subclass picks in getPrefsName. Values are stored
 * under composite keys of the form prefix ":" key. Every write is committed at once, and every
 * change is passed on to the registered PreferenceListeners with that composite key.
 */
package app.view;

import android.content.Context;
import android.content.SharedPreferences;

import util.ListenerList;

import java.util.Map;

public abstract class PreferenceStore implements SharedPreferences.OnSharedPreferenceChangeListener {
    public Context context;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public ListenerList<PreferenceStore.PreferenceListener> listeners;
    
        /**
         * The constructor calls getPrefsName, so that method must not depend on subclass fields,
         * which are not yet set at this point.
         */
        public PreferenceStore(Context context) {
                // Keeping the application context stops the store from holding a shorter-lived
                // context such as an activity.
                this.context = context.getApplicationContext();
                // Mode 0 is MODE_PRIVATE.
                preferences = this.context.getSharedPreferences(getPrefsName(), 0);
                // One editor is created here and reused by every put method.
                editor = preferences.edit();
                listeners = new ListenerList<>();
                preferences.registerOnSharedPreferenceChangeListener(this);
        }
    
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
                // Listeners get the full stored key, for example "ui:dark" rather than "dark".
                for (ListenerList.ListenerIterator it = new ListenerList.ListenerIterator(listeners); it.hasNext(); ) {
                        ((PreferenceStore.PreferenceListener)it.next()).notifyKeyChanged(s);
                }
        }
    
    /**
     * The prefix argument is independent of getPrefsName. For example, getBoolean("ui", "dark",
     * false) reads the key "ui:dark".
     */
    public boolean getBoolean(String prefsName, String key, boolean defValue) {
        return preferences.getBoolean(prefsName + ":" + key, defValue);
    }
    
    public int getInt(String prefsName, String key, int defValue) {
        return preferences.getInt(prefsName + ":" + key, defValue);
    }
    
    public abstract String getPrefsName();
    
    public String getString(String prefsName, String key, String defValue) {
        return preferences.getString(prefsName + ":" + key, defValue);
    }
    
    public void putBoolean(String prefsName, String key, boolean newValue) {
        // The parameter is reused to hold the composite key.
        prefsName = prefsName + ":" + key;
        editor.putBoolean(prefsName, newValue);
        // commit writes synchronously on the calling thread. A change then reaches
        // onSharedPreferenceChanged.
        editor.commit();
    }
    
    public void putInt(String prefsName, String key, int newValue) {
        prefsName = prefsName + ":" + key;
        editor.putInt(prefsName, newValue);
        editor.commit();
    }
    
    public void putString(String prefsName, String key, String newValue) {
        prefsName = prefsName + ":" + key;
        editor.putString(prefsName, newValue);
        editor.commit();
    }
    
        @Override public String toString() {
                String result = "Shared preferences (" + getPrefsName() + ")\n";
                // Every entry in the file is listed, including keys not written through this
                // class.
                for (Map.Entry<String, ?> item : preferences.getAll().entrySet()) {
                        result += item.getKey() + " : " + item.getValue().toString() + "\n";
                }
                return result;
        }
    
    /**
     * Its notifyKeyChanged does nothing, so a subclass overrides it to react to changes.
     */
    public static class PreferenceListener {
        public void notifyKeyChanged(String key) {
            
        }
    }
}
