/*
 * The two operations a session needs from its camera: release and stopPreview.
 */
package app.camera.core;

/**
 * The camera a session holds.
 */
public interface CameraDevice {
    void release();

    void stopPreview();
}
