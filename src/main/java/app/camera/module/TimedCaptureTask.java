/*
 * Packages a startTimedCapture call so it can be posted and run later; both ints are fixed at
 * construction and passed through unchanged, in the same order.
 */
package app.camera.module;

/**
 * Carries two values into startTimedCapture on the thread that runs it.
 */
public class TimedCaptureTask implements Runnable {
    public final CameraModuleFragment module;
    public final int delay;
    public final int shotCount;

    public TimedCaptureTask(CameraModuleFragment cameraModuleFragment, int delay, int shotCount) {
        this.module = cameraModuleFragment;
        this.delay = delay;
        this.shotCount = shotCount;
    }

    @Override
    public void run() {
        module.startTimedCapture(delay, shotCount);
    }
}
