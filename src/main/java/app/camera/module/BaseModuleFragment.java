package app.camera.module;

/**
 * Adds nothing to CameraModuleFragment; the photo and video pages extend it.
 */
public class BaseModuleFragment extends CameraModuleFragment {
}
