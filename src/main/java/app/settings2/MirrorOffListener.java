/*
 * The back camera's mirror off button: on check it stores flip as false for the fragment's camera
 * through setFlip, without touching the my_pref_f file the front-camera listeners write.
 */
package app.settings2;

import android.widget.CompoundButton;

import com.pridatia.hdphoto.filterphoto.App;

public class MirrorOffListener implements CompoundButton.OnCheckedChangeListener {

    public final CameraSettingsFragment fragment;

    public MirrorOffListener(CameraSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton check, boolean isChecked) {
        // This acts only on check, so uncheck events caused by picking the paired button do not
        // store.
        if (isChecked) {
            App.getSettingsStore().setFlip(fragment.cameraId, false);
        }
    }
}
