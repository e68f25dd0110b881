package app.camera.module;

/**
 * Runs handleShutterClick on whichever handler this is posted to.
 */
public class PreviewRefreshTask implements Runnable{
    public final CameraModuleFragment module;

    public PreviewRefreshTask(CameraModuleFragment cameraModuleFragment) {
        this.module = cameraModuleFragment;
    }

    @Override
    public void run() {
        module.handleShutterClick();
    }
}
