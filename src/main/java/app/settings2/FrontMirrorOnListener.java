/*
 * The front camera's mirror on button: like its off twin it records pref_flip through the
 * fragment's shared editor, then stores flip as true for the camera on check.
 */
package app.settings2;

import android.widget.CompoundButton;

import com.pridatia.hdphoto.filterphoto.App;

public class FrontMirrorOnListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Gives access to both the editor and cameraId, each read when the event fires.
     */
    public final CameraSettingsFragment fragment;

    public FrontMirrorOnListener(CameraSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton check, boolean isChecked) {
        // This writes pref_flip true for unchecks too, before storing the per-camera flip on
        // check.
        fragment.editor.putBoolean("pref_flip", true);
        fragment.editor.apply();

        if (isChecked) {
            App.getSettingsStore().setFlip(fragment.cameraId, true);
        }
    }
}
