/*
 * Declares what a camera session gives the pages: a callback type for loaded settings, for a
 * failure, and for the preview having started.
 */
package camera;

import app.camera.core.BaseSettings;

/**
 * An open camera session, as the pages and the controllers hold it.
 */
public interface CameraApi {

    /**
     * What a session reports to the page that opened it.
     */
    interface CameraCallback {
        void onSettingsLoaded(BaseSettings[] settings);

        /**
         * It receives the id of the failed camera, not an error code.
         */
        void onError(String cameraId);

        void onStarted();
    }
}
