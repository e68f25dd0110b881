/*
 * The front camera's mirror off button: it marks pref_flip in my_pref_f through the fragment's
 * editor and, when checked, stores flip as false for the camera.
 */
package app.settings2;

import android.widget.CompoundButton;

import com.pridatia.hdphoto.filterphoto.App;

public class FrontMirrorOffListener implements CompoundButton.OnCheckedChangeListener {

    public final CameraSettingsFragment fragment;

    public FrontMirrorOffListener(CameraSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton check, boolean isChecked) {
        // pref_flip is set true on every change, check or uncheck. The per-camera flip is then
        // stored only on check.
        fragment.editor.putBoolean("pref_flip", true);
        fragment.editor.apply();

        if (isChecked) {
            // The mirror choice is kept through setFlip, the same store call MirrorOffListener
            // uses, not under the prefIdFlipV key.
            App.getSettingsStore().setFlip(fragment.cameraId, false);
        }
    }
}
