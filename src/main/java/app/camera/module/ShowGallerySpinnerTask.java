/*
 * Defers selecting the gallery spinner, so selectControlButton runs later, on whatever thread runs
 * this, against the module captured at construction.
 */
package app.camera.module;

/**
 * Selects the gallery spinner as the active control when run.
 */
public class ShowGallerySpinnerTask implements Runnable {
    public final CameraModuleFragment module;

    public ShowGallerySpinnerTask(CameraModuleFragment cameraModuleFragment) {
        module = cameraModuleFragment;
    }

    @Override
    public void run() {
        module.selectControlButton(module.gallerySpinner);
    }
}
