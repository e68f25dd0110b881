/*
 * Stores the mirror choice for the settings page's camera. When its button turns checked, a
 * horizontal flip of true is saved for fragment.cameraId in the shared settings store.
 */
package app.settings2;

import android.widget.CompoundButton;

import com.pridatia.hdphoto.filterphoto.App;

public class MirrorOnListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * cameraId is read at each event, so the id the fragment holds at that moment is the one
     * written.
     */
    public final CameraSettingsFragment fragment;

    public MirrorOnListener(CameraSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton check, boolean isChecked) {
        // Only the button becoming checked writes. The uncheck event from the paired button is
        // ignored, so each choice stores once.
        if (isChecked) {
            App.getSettingsStore().setFlip(fragment.cameraId, true);
        }
    }
}
