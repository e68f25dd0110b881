/*
 * Runnable that calls open on its session when run, so opening can be posted to a handler thread.
 */
package app.camera.core;

import cameracore.CameraSessionImpl;

/**
 * Posted when the preview surface exists: opens the camera, and OpenedRunnable goes on from
 * there (controllers, settings, preview, started).
 */
public class OpenCameraTask implements Runnable {
    public final CameraSessionImpl session;

    public OpenCameraTask(CameraSessionImpl session) {
        this.session = session;
    }

    @Override
    public void run() {
        session.open();
    }
}
