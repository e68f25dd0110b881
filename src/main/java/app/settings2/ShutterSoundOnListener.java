/*
 * Turns the shutter sound on. When its button becomes checked, it commits true under
 * prefEnableShutterSound through the settings store's editor.
 */
package app.settings2;

import android.widget.CompoundButton;

import com.pridatia.hdphoto.filterphoto.App;

public class ShutterSoundOnListener implements CompoundButton.OnCheckedChangeListener {
    public final GeneralSettingsFragment fragment;

    public ShutterSoundOnListener(GeneralSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton check, boolean isChecked) {
        // Only the button becoming checked stores; the paired button's uncheck is ignored.
        if (isChecked) {
            // Synchronous commit; the off listener writes false under the same key, so whichever
            // button was checked last wins.
            App.getSettingsStore().editor.putBoolean("prefEnableShutterSound", true).commit();
        }
    }
}
