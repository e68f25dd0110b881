package app.camera.controller;

import app.camera.api.AutoFocusManager;

/**
 * Controller responsible for managing focus
 */
public interface FocusController extends CameraController {

    void setPreviewController(PreviewController previewController);

    void lockFocus();

    void startFocus();

    boolean focusAtCenter();

    void prepareCapture();

    void beginCapture();

    void resumeCapture();

    boolean focusAndCapture(int x, int y);

    boolean onTapFocus(int x, int y);

    /** Takes a picture, focusing at the centre first where the focus mode asks for it. */
    boolean capture();

    /** Takes a picture, focusing at the point first. */
    boolean captureAtPoint(int x, int y);

    void resetFocus();

    /**
     * Takes a FocusCallback; the implementation delivers focus events to it.
     */
    void setPictureController(FocusCallback pictureController);

    void setFocusMoveListener(AutoFocusManager.AutoFocusMoveListener focusMoveListener);

    /**
     * Every callback defaults to a no-op, so a listener overrides only the events it handles.
     */
    class FocusCallback {
        public void onFocusStart() {
        }

        public void onFocusStateChanged(int state) {
        }

        public void onFocusLocked() {
        }

        public void onFocusCancelled() {
        }

        public void onFocusTimeout() {
        }

        public void onFocusDone() {
        }
    }

    /**
     * What the focus manager reports; a finished focus run (onFocusDone) is taken as the lock.
     */
    abstract class FocusCallbackAdapter {
        public abstract void onFocusLocked();

        public void onFocusDone() {
            onFocusLocked();
        }
    }

    class FocusStateListener {

    }
}
