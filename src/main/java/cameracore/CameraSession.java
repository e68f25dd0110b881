/*
 * Defines the listener through which a camera session announces that a camera was opened.
 */
package cameracore;

/**
 * What a camera session tells those registered with it.
 */
public interface CameraSession {

    interface Listener {
        /** The camera with this id was opened; its parameters are not read yet. */
        void onCameraOpened(String cameraId);
    }
}
