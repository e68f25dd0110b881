/*
 * A click handler whose only state is the module it was built with; each tap consults that module
 * and the settings store afresh.
 */
package app.camera.module;

import android.view.View;

import com.pridatia.hdphoto.filterphoto.App;

/**
 * Starts a timed capture using the stored capture delay, but only when canCapture() allows it.
 */
public class ShutterClickListener implements View.OnClickListener {
    public final CameraModuleFragment module;

    public ShutterClickListener(CameraModuleFragment cameraModuleFragment) {
        this.module = cameraModuleFragment;
    }

    @Override
    public void onClick(View view) {
        CameraModuleFragment module = this.module;
        if (module.canCapture()) {
            // The countdown is read at tap time, so a setting changed elsewhere takes effect on
            // the next press; the first argument is always 0.
            module.startTimedCapture(0, App.getSettingsStore().getShotCountdown());
        }
    }
}
