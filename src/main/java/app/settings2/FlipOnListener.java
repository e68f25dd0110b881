/*
 * The on half of the flip radio pair: a check writes true to the store's prefIdFlipV entry for the
 * fragment's camera, through the store's generic putBoolean.
 */
package app.settings2;

import android.widget.CompoundButton;

import com.pridatia.hdphoto.filterphoto.App;

public class FlipOnListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Kept so that cameraId is read when the event fires, not when the listener is built.
     */
    public final CameraSettingsFragment fragment;

    public FlipOnListener(CameraSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton check, boolean isChecked) {

        // Only the checked transition stores. Uncheck events from the paired button are ignored.
        if (isChecked) {
            // Concatenating with an empty string means a null cameraId is passed on as the text
            // "null".
            App.getSettingsStore().putBoolean("prefIdFlipV", "" + fragment.cameraId, true);
        }

    }
}
