/*
 * Base for picture controllers, with an Integer state behind synchronized accessors, a
 * worker-thread handler made in start, and a size cached from the session's focusSettings. start
 * registers focusCallback with focusController, which must be set beforehand. The callback turns
 * focus events into state 1, a size refresh, a session shutdown or the subclass's onFocusFinished.
 * isReady is true in state 1.
 */
package app.camera.controller;

import android.os.Handler;
import android.os.Looper;

import camera.CameraApi;
import app.camera.core.CameraDevice;
import cameracore.CameraSessionImpl;
import common.Size;
import app.camera.module.ControllerProvider;
import app.promo.AppComponent;
import util.ListenerList;

public abstract class BasePictureController implements PictureController {
    /**
     * Null until start sets 0; isInState unboxes it, so it must not be called before start.
     */
    public Integer state;
    public CameraApi camera;
    public AppComponent session;
    public Handler handler;
    public Handler mainHandler = new Handler(Looper.myLooper());
    public ListenerList<PictureCallbackAdapter> listeners = new ListenerList<>();
    /**
     * Lets refreshSize read the size only once, until onPause or stop clears the flag.
     */
    public boolean focusActive;
    public Size size;
    public int jpegRotation = 0;
    public FocusController focusController;
    /** The camera sensor's orientation, set once the camera is open. */
    public int sensorOrientation;


    /**
     * Focus callback
     */
    public FocusController.FocusCallback focusCallback = new FocusController.FocusCallback() {
        @Override
        public void onFocusLocked() {
        }

        @Override
        public void onFocusStateChanged(int state) {
        }


        @Override
        public void onFocusTimeout() {
            // Returning to state 1 makes isReady true again.
            setState(1);
        }

        @Override
        public void onFocusCancelled() {
            refreshSize();
        }

        @Override
        public void onFocusDone() {
            // The session is shut down before the state returns to 1.
            session.onShutdown();
            setState(1);
        }

        @Override
        public void onFocusStart() {
            // The focus-start event is what hands control to the subclass.
            onFocusFinished();
        }
    };

    @Override
    public boolean isReady() {
        return isInState(1);
    }

    @Override
    public void unlockFocus() {
        setState(1);
    }



    @Override
    public void onPause() {
        CameraDevice device = ((CameraSessionImpl) camera).device;
        focusActive = false;
    }

    @Override
    public void cancelFocus() {
    }

    @Override
    public void onCameraOpened() {
    }

    /**
     * Reads the focusSettings size only while the flag is clear, then sets it, so repeated cancels
     * keep the first size.
     */
    public void refreshSize() {
        if (!focusActive) {
            size = ((CameraSessionImpl) camera).focusSettings.getSize();
            focusActive = true;
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
    }

    @Override
    public void attach(AppComponent component, ControllerProvider provider) {
        this.session = component;
        this.camera = component.getCameraApi();
    }

    @Override
    public void start() {
        // reset state
        setState(0);
        // start with and empty cameraSize
        size = new Size(0, 0);
        // Set callback for focus
        focusController.setPictureController(focusCallback);
        //start handler
        handler = new Handler(session.getWorkerThread().getLooper());
    }

    @Override
    public void stop() {
        // remove all callbacks
        listeners.clear();
        if (focusActive) {
            focusActive = false;
        }
        //stop handler
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void updateFocusMode() {
        // Re-reads only when the size changed. Example: a cached 1920x1080 with focusSettings now
        // 1280x720 replaces it and leaves the flag set.
        if (!((CameraSessionImpl) camera).focusSettings.getSize().matches(size)) {
            focusActive = false;
            size = ((CameraSessionImpl) camera).focusSettings.getSize();
            focusActive = true;
        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onDetach() {

    }

    public synchronized boolean isInState(int s) {
        return state == s;
    }

    public synchronized void setState(int s) {
        state = s;
    }

    public abstract void onFocusFinished();
}
