/*
 * Stores flip as false for the settings fragment's camera when the off radio button becomes
 * checked, writing under the prefIdFlipV key with the camera id.
 */
package app.settings2;

import android.widget.CompoundButton;

import com.pridatia.hdphoto.filterphoto.App;

public class FlipOffListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Read at event time, so the current cameraId is used.
     */
    public final CameraSettingsFragment fragment;

    public FlipOffListener(CameraSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton check, boolean isChecked) {

        // Only the checked transition stores false. Uncheck events from the paired button are
        // ignored.
        if (isChecked) {
            // Concatenating with an empty string turns a null cameraId into the text "null".
            App.getSettingsStore().putBoolean("prefIdFlipV", "" + fragment.cameraId, false);
        }
    }
}
