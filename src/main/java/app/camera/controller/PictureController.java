/*
 * Contract for picture controllers; the adapter's shutter and picture-data hooks are empty, so
 * listeners override only what they need.
 */
package app.camera.controller;

public interface PictureController extends CameraController {

    /**
     * Callback for taking pictures
     */
    class PictureCallbackAdapter {
        public void onShutter() {
        }

        public void onPictureData(byte[] data) {
        }
    }
}
