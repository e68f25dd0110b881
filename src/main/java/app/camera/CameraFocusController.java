/*
 * Runs a Camera1 device kept in a CameraHolder. resetToPreview applies the settings, attaches the
 * surface, queues the frame buffer, starts the preview and notifies focusCallbacks, and
 * resetToCapture stops the preview. restartPreview starts autofocus, and the camera reports the
 * result through cameraAutoFocusCallback, which moves the AutoFocusManager in autoFocus through
 * its states. Within this class holder is assigned only in onPause, so that call must come before
 * the methods that use holder. size is set by applyParameters, and previewBuffer is created by
 * addPreviewBuffer and queued again by resumeFocus.
 */
package app.camera;

import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import app.camera.controller.BaseFocusController;
import app.camera.controller.FocusController;
import app.camera.api.AutoFocusManager;
import app.camera.core.BaseSettings;
import app.camera.module.CameraModuleFragment;
import cameracore.CameraCapabilities;
import cameracore.CameraSessionImpl;
import util.ListenerList;

import java.io.IOException;

/**
 * Camera1 preview and focus control: starts and stops preview, runs autofocus and manages the
 * preview callback buffer.
 */
public class CameraFocusController extends BaseFocusController implements Camera.PreviewCallback {
    /**
     * Its camera field may be null, and most methods check for that before calling into it.
     */
    public CameraHolder holder;
    /**
     * One frame's worth of bytes, sized from the preview size and format at the time it was
     * created; resetToCapture sets it to null.
     */
    public byte[] previewBuffer;

    /**
     * In focusState 2 or 1 the result sets focusState to 3 on success and 4 on failure. State 1
     * also posts message 0 after 5000 ms and returns without finishFocus; state 0 only notifies;
     * any other state ignores the result.
     */
    public Camera.AutoFocusCallback cameraAutoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera1) {
            AutoFocusManager manager = autoFocus;

            if (manager.focusState == 2) {
                if (success) {
                    manager.focusState = 3;
                } else {
                    manager.focusState = 4;
                }

                // updateFocusState copies focusState into state, so the manager's state becomes 3
                // or 4, and 4 also clears the focus indicator.
                manager.updateFocusState();
                AutoFocusManager.AutoFocusCallback callback = manager.callback;
                if (callback != null) {
                    ((FocusCallbackAdapter) callback).onFocusDone();
                }
            } else if (manager.focusState == 1) {
                if (success) {
                    manager.focusState = 3;
                } else {
                    manager.focusState = 4;
                }

                manager.updateFocusState();

                if (manager.focusController != null) {
                    AutoFocusManager.AutoFocusCallback callback = manager.callback;
                    if (callback != null) {
                        ((FocusCallbackAdapter) callback).onFocusDone();
                    }
                    // The delayed message is sent only while manager.focusController is set.
                    manager.handler.sendEmptyMessageDelayed(0, 5000);
                }
                // Returning skips finishFocus, so state 3 or 4 and the tap's areas stay until the
                // delayed message 0 runs resetFocus, which clears the areas and returns to idle.
                return;
            } else if (manager.focusState == 0) {
                AutoFocusManager.AutoFocusCallback callback = manager.callback;
                if (callback != null) {
                    ((FocusCallbackAdapter) callback).onFocusDone();
                }
            } else {
                return;
            }

            // Reached only from states 2 and 0: finishFocus removes any pending message 0 and sets
            // both states to 0 while leaving the areas untouched.
            manager.finishFocus();
        }
    };

    @Override
    public void applyParameters() {
        // getSize returns the preview size, and onPreviewFrame reads the cached value.
        size = ((CameraSessionImpl) camera).settings.getSize();
    }

    @Override
    public synchronized void resetToPreview() {
        try {
            super.resetToPreview();

            // Every focus listener hears onFocusCancelled before the camera is reconfigured.
            ListenerList.ListenerIterator iterator = new ListenerList.ListenerIterator(focusCallbacks);
            while (iterator.hasNext()) {
                FocusController.FocusCallback callback = (FocusController.FocusCallback) iterator.next();
                callback.onFocusCancelled();
            }

            if (holder.camera != null) {
                holder.camera.setDisplayOrientation(orientation);
            }

            // Parameters are written before the display is attached and the preview starts, so the
            // preview starts with the current settings.
            applyCameraSettings();

            SurfaceHolder surfaceHolder = ((SurfaceView) previewController.getView()).getHolder();
            if (holder.camera != null) {
                try {
                    // A preview display must be attached before startPreview for frames to appear
                    // on the surface.
                    holder.camera.setPreviewDisplay(surfaceHolder);
                } catch (IOException ex) {
                    ex.printStackTrace();
                    // The rethrow reaches the outer catch, which skips the buffer, startPreview
                    // and setState(2) and sends onFocusStateChanged(1) instead.
                    throw ex;
                }
            }
            // The buffer is sized from the parameters written just above, so it matches the
            // preview size and format.
            if (((CameraSessionImpl) camera).settings.usePreviewBuffer)
                addPreviewBuffer();

            // The previewing flag keeps startPreview from being called twice.
            if (holder.camera != null && !holder.previewing) {
                holder.camera.startPreview();
                holder.previewing = true;
            }
            setState(2);

            // Listeners hear onFocusTimeout only when every step above finished without throwing.
            iterator = new ListenerList.ListenerIterator(focusCallbacks);
            while (iterator.hasNext()) {
                FocusController.FocusCallback callback = (FocusController.FocusCallback) iterator.next();
                callback.onFocusTimeout();
            }
        } catch (Exception e) {
            e.getMessage();
            e.getMessage();

            // On any failure listeners get onFocusStateChanged(1) instead of onFocusTimeout.
            ListenerList.ListenerIterator iterator = new ListenerList.ListenerIterator(focusCallbacks);
            while (iterator.hasNext()) {
                FocusController.FocusCallback callback = (FocusController.FocusCallback) iterator.next();
                callback.onFocusStateChanged(1);
            }
        }
    }

    @Override
    public synchronized void resetToCapture() {
        super.resetToCapture();

        // holder.camera is used without a null check, so this must only run while the camera is
        // open.
        holder.camera.setPreviewCallback(null);
        previewBuffer = null;
        // The preview callback is cleared and the buffer dropped before the preview stops, so
        // after this call onPreviewFrame is no longer registered on this instance.
        holder.stopPreview();

        // State 1 is set before the listeners hear onFocusDone.
        setState(1);

        ListenerList.ListenerIterator iterator = new ListenerList.ListenerIterator(focusCallbacks);
        while (iterator.hasNext()) {
            FocusController.FocusCallback callback = (FocusController.FocusCallback) iterator.next();
            callback.onFocusDone();
        }
    }

    /**
     * Reads the parameters, lets CameraUtils apply the settings, then writes them back; an
     * exception leaves the camera unchanged.
     */
    public final synchronized void applyCameraSettings() {
        try {
            final Camera.Parameters parameters = holder.getParameters();

            CameraUtils.applySettings(holder, ((CameraSessionImpl) camera).capabilities, ((CameraSessionImpl) camera).settings, parameters);

            // The parameters are read and changed even when holder.camera is null; they are
            // written back only when a camera exists.
            if (holder.camera != null) {
                holder.camera.setParameters(parameters);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    public void addPreviewBuffer() {
        try {
            Camera.Size size = holder.getParameters().getPreviewSize();
            // Bytes per frame = width * height * bitsPerPixel / 8; for example 640x480 NV21 at 12
            // bits gives 460800 bytes.
            previewBuffer = new byte[size.width * size.height * ImageFormat.getBitsPerPixel(holder.getParameters().getPreviewFormat()) / 8];

            if (holder.camera != null) {
                holder.camera.addCallbackBuffer(previewBuffer);
            }

            holder.camera.setPreviewCallback(null);
            // Registers the plain preview callback; the buffered form is only set in resumeFocus.
            holder.camera.setPreviewCallback(this);

        } catch (OutOfMemoryError ex) {
            // When the allocation fails, previewBuffer keeps its earlier value and no callback is
            // registered.
            new Exception(ex.getMessage()).getMessage();
        }
    }

    @Override
    public void lockFocus() {
        // Restarts the preview and marks it running; errors are ignored.
        if (holder.camera != null)
            try {
                holder.camera.startPreview();
                holder.previewing = true;
            } catch (Exception e) {
                e.getMessage();
            }
    }

    @Override
    public void resumeFocus() {
        try {
            // The buffer is queued again only when buffering is on and no capture is requested;
            // each queued buffer carries a single frame.
            if (((CameraSessionImpl) camera).settings.usePreviewBuffer && !captureRequested) {
                if (holder.camera != null)
                    holder.camera.addCallbackBuffer(previewBuffer);

                if (holder.camera != null)
                    holder.camera.setPreviewCallbackWithBuffer(this);
            }

            // Settings are applied whether or not a buffer was queued.
            applyCameraSettings();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /** The preview runs: the settings go to the camera, and buffered frames come back. */
    @Override
    public void startFocus() {
        resumeFocus();
    }

    /** The picture or recording starts: the focus callbacks hear onFocusStart. */
    @Override
    public void beginCapture() {
        ListenerList.ListenerIterator iterator = new ListenerList.ListenerIterator(focusCallbacks);
        while (iterator.hasNext()) {
            ((FocusController.FocusCallback) iterator.next()).onFocusStart();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

        // The callback unregisters itself, so this runs once per registration.
        holder.camera.setPreviewCallback(null);
        int dimens1 = size.point.x;
        // The preview view is reached through the controller, its module and its previewProvider;
        // each cast throws ClassCastException if a different type is plugged in.
        View view = ((CameraModuleFragment.PreviewViewProvider) ((CameraModuleFragment.PreviewContainer) controllerProvider.getController()).module.previewProvider).getView();
        int dimens2 = view.getHeight();

        Point point2 = new Point(view.getWidth(), dimens2);

        if (CameraUtils.needsDimensionSwap(((CameraSessionImpl) this.camera).capabilities)) {
            new Point(point2.y, point2.x);
        }

    }


    @Override
    public void onPause() {
        // The holder is re-read from the session each time, and captureRequested is reset.
        focusLocked = ((CameraSessionImpl) camera).capabilities.focusLockSupported;
        captureRequested = false;
        holder = (CameraHolder) ((CameraSessionImpl) camera).device;
    }


    @Override
    public void prepareCapture() {
        try {
            if (holder.camera != null) {
                try {
                    // An error from cancelAutoFocus is ignored so the state still moves to 2.
                    holder.camera.cancelAutoFocus();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        } catch (Exception ea) {
            ea.getMessage();
        }

        setState(2);
        setState(2);
    }

    @Override
    public void updatePreview() {
        try {
            // AE and AWB are unlocked and the settings' areas pushed, each only when the
            // capability exists; in Camera.Parameters a null area list lets the camera choose on
            // its own.
            Camera.Parameters params = holder.getParameters();
            // With no parameters the camera is left unchanged.
            if (params == null) {
                return;
            }

            CameraCapabilities capabilities = ((CameraSessionImpl) camera).capabilities;
            BaseSettings settings = ((CameraSessionImpl) camera).settings;

            if (capabilities.supports(CameraCapabilities.CameraFeature.AUTO_EXPOSURE_LOCK)) {
                params.setAutoExposureLock(false);
            }

            if (capabilities.supports(CameraCapabilities.CameraFeature.AUTO_WHITE_BALANCE_LOCK)) {
                params.setAutoWhiteBalanceLock(false);
            }

            if (capabilities.supports(CameraCapabilities.CameraFeature.FOCUS_AREA)) {
                if (settings.getFocusAreas().size() != 0) {
                    params.setFocusAreas(settings.getFocusAreas());
                } else {
                    params.setFocusAreas(null);
                }
            }

            if (capabilities.supports(CameraCapabilities.CameraFeature.METERING_AREA)) {
                if (settings.getMeteringAreas().size() != 0) {
                    params.setMeteringAreas(settings.getMeteringAreas());
                } else {
                    params.setMeteringAreas(null);
                }
            }

            if (holder.camera != null) {
                holder.camera.setParameters(params);
            }
        } catch (Exception ex) {
            // Any failure leaves the parameters unwritten.
            ex.getMessage();
        }
    }

    @Override
    public void restartPreview() {
        try {
            // The device is read from the session, not from the holder field, so this call does
            // not depend on onPause having run.
            CameraHolder device = (CameraHolder) ((CameraSessionImpl) camera).device;
            Camera.AutoFocusCallback autoFocusCallback = this.cameraAutoFocusCallback;

            String message = "(mCamera : " + device.camera;

            if (device.camera != null) {
                // The result arrives in cameraAutoFocusCallback; if starting autofocus throws, focus is
                // cleared and the state set to 2.
                device.camera.autoFocus(autoFocusCallback);
            }

        } catch (Exception e) {
            e.getMessage();
            focusMoveListener.clearFocus();
            setState(2);
        }
    }

    @Override
    public void cancelFocus() {
        // In state 2 the preview is stopped via resetToCapture before the base cancel runs.
        if (isState(2)) {
            resetToCapture();
        }

        // The base cancel runs in every state, after any preview stop.
        super.cancelFocus();
    }

    @Override
    public void onCameraOpened() {
        super.onCameraOpened();
    }

    @Override
    public void setPictureController(FocusController.FocusCallback c) {
        // Picture controllers are notified through the same focusCallbacks list as other focus
        // listeners.
        focusCallbacks.add(c);
    }
}
