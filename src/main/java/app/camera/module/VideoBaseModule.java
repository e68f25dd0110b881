package app.camera.module;

/**
 * Adds nothing to CameraModuleFragment; VideoModule extends it.
 */
public class VideoBaseModule extends CameraModuleFragment {
}
