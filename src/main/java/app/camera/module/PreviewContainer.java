package app.camera.module;

/**
 * A module's settings controller as the focus controllers reach it: owner is the module, whose
 * viewProvider gives the preview view.
 */
public class PreviewContainer {
    public CameraModuleFragment owner;
}
