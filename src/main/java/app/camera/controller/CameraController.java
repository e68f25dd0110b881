package app.camera.controller;

import app.camera.module.ControllerProvider;
import app.promo.AppComponent;

/**
 * Lifecycle shared by all camera controllers. In the base classes attach must run before start,
 * because start reads the attached session.
 */
public interface CameraController {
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

}
