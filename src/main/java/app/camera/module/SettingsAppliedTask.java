/*
 * Adds nothing to ShowZoomControlTask; it only passes the module up under a name for the
 * settings-applied moment.
 */
package app.camera.module;

/**
 * Posted once the camera's settings are applied: shows the zoom control where the camera zooms.
 */
public class SettingsAppliedTask extends ShowZoomControlTask {
    public SettingsAppliedTask(CameraModuleFragment cameraModuleFragment) {
        super(cameraModuleFragment);
    }
}
