package app.camera.controller;

import cameracore.CameraSessionImpl;

/**
 * Locks focus and resumes capture when the settings ask for capture after focus.
 */
public class BaseControllerTask implements Runnable {

    public final BasePictureController controller;

    /**
     * Before run, focusController must be set and camera must be a CameraSessionImpl.
     */
    public BaseControllerTask(BasePictureController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.focusController.lockFocus();

        // The setting is read on every run, so a change applies to the next run.
        if (((CameraSessionImpl) controller.camera).settings.captureAfterFocus) {
            controller.focusController.resumeCapture();
        }
    }
}
