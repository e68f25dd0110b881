/*
 * A preview controller whose lifecycle and focus callbacks all do nothing. attach keeps the
 * session, attachToContainer ignores its argument, getView returns whatever the public view field
 * holds, and isReady is always false.
 */
package app.camera.controller;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import camera.CameraApi;
import app.camera.module.ControllerProvider;
import app.promo.AppComponent;

/**
 * Basic implementation of {@link PreviewController}.
 */
public class BasicPreviewController implements PreviewController {
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public CameraApi camera;
    public AppComponent session;
    public ViewGroup container;
    public View view;

    @Override
    public void cancelFocus() {
    }

    @Override
    public void onCameraOpened() {
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void updateFocusMode() {
    }

    @Override
    public void attach(AppComponent component, ControllerProvider provider) {
        this.session = component;
    }

    @Override
    public boolean isReady() {
        // Always false, so callers that wait for readiness never see this controller ready.
        return false;
    }

    @Override
    public void unlockFocus() {
    }

    @Override
    public void attachToContainer(ViewGroup container) {
    }

    @Override
    public View getView() {
        return view;
    }
}
