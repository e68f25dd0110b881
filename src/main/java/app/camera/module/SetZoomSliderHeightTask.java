/*
 * Reads the preview viewport through the module's settings controller and applies a derived height
 * to the zoom slider in one step.
 */
package app.camera.module;

import app.view.ViewUtils;

/**
 * Sets the zoom slider to a third of the viewport height, e.g. 1800 px gives 600. It must run
 * after layout, since the measured height is 0 before that.
 */
public class SetZoomSliderHeightTask implements Runnable {
    public final CameraModuleFragment module;

    public SetZoomSliderHeightTask(CameraModuleFragment cameraModuleFragment) {
        module = cameraModuleFragment;
    }

    @Override
    public void run() {
        // The casts require settingsController to be a CameraModuleFragment.PreviewContainer whose
        // outer.previewProvider is a ModulePreviewProvider; any other type throws
        // ClassCastException. Integer division drops the remainder, so 1000 px gives 333.
        ViewUtils.setLayoutHeight(module.zoomSlider,
                ((CameraModuleFragment.ModulePreviewProvider)
                        ((CameraModuleFragment.PreviewContainer)module.settingsController)
                                .outer.previewProvider).outer.viewport.getMeasuredHeight() / 3);
    }
}
