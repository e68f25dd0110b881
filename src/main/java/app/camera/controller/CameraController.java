package app.camera.controller;

import app.camera.module.ControllerProvider;
import app.promo.AppComponent;
import cameracore.CameraSession.Listener;

/**
 * Lifecycle shared by all camera controllers. In the base classes attach must run before start,
 * because start reads the attached session.
 */
public interface CameraController extends Listener {
    void start();

    void attach(final AppComponent owner, ControllerProvider provider);

    void onDetach();

    void stop();

    boolean isReady();

    void onSurfaceChanged(int width, int height);

    void onRelease();

    void updateFocusMode();

    void cancelFocus();

    void unlockFocus();

    void onPause();

    void onCameraOpened();

    /**
     * Heard as the camera opens, before its capabilities exist; controllers act on
     * {@link #onCameraOpened()}, which the session calls once they do.
     */
    @Override
    default void onCameraOpened(String cameraId) {
    }

}
