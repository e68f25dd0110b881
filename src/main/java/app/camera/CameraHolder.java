/*
 * Holds the one shared android.hardware.Camera and tracks whether its preview is running and
 * whether it awaits a reconnect. Each method copes with a null camera, and release stops a running
 * preview before freeing the device.
 */
package app.camera;

import android.hardware.Camera;

import app.camera.core.CameraDevice;

public class CameraHolder implements CameraDevice {
    public Camera camera;
    public boolean previewing = false;
    public boolean needsReconnect = false;

    /**
     * Lazy holder: INSTANCE is built when this nested class is first used, and class
     * initialization makes that thread-safe.
     */
    public static class HolderSingleton {
        public static final CameraHolder INSTANCE = new CameraHolder();
    }

    public Camera.Parameters getParameters() {
        return camera == null ? null : camera.getParameters();
    }

    @Override
    public void release() {
        if (camera != null) {
            try {
                if (camera != null && previewing) {
                    stopPreview();
                }
                needsReconnect = false;
            } finally {
                // Runs even if the steps above throw, so the device is freed and the field
                // cleared.
                camera.release();
                camera = null;
            }
        }
    }

    public void reconnect() {
        if (camera == null || !needsReconnect) {
            return;
        }

        try {
            camera.reconnect();
            // Cleared only after a successful reconnect, so a failed attempt leaves the flag set
            // for another try.
            needsReconnect = false;
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    public void stopPreview() {
        try {
            if (camera != null && previewing) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                previewing = false;
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

}
