/*
 * Defers a shutter press: posting this makes handleShutterClick run later, on the poster's thread,
 * against the module captured at construction.
 */
package app.camera.module;

/**
 * Runs handleShutterClick on whichever handler this is posted to.
 */
public class DelayedShutterTask implements Runnable {
    public final CameraModuleFragment module;

    public DelayedShutterTask(CameraModuleFragment cameraModuleFragment) {
        this.module = cameraModuleFragment;
    }

    @Override
    public void run() {
        module.handleShutterClick();
    }
}
