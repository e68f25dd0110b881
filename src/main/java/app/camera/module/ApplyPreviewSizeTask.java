package app.camera.module;

/**
 * Carries two values into startTimedCapture on the thread that runs it.
 */
public class ApplyPreviewSizeTask implements Runnable {
    public final CameraModuleFragment module;
    public final int width;
    public final int height;

    public ApplyPreviewSizeTask(CameraModuleFragment cameraModuleFragment, int widthV, int heightV) {
        this.module = cameraModuleFragment;
        this.width = widthV;
        this.height = heightV;
    }

    @Override
    public void run() {
        module.startTimedCapture(width, height);
    }
}
