/*
 * Coordinates focus and focus-driven capture for a camera session through an AutoFocusManager that
 * setupAutoFocus builds. Taps, centre focus and point capture are accepted only in controller
 * state 2 or 7; they set areas on the manager, which reports back through autoFocusCallback. That
 * callback copies focus and metering areas into the session's settings, focusSettings and
 * captureSettings, and on a lock starts a capture that was waiting. captureRequested is the state
 * that capture, captureAtPoint and prepareCapture share with the lock callback. attach must come
 * before start, and start before onCameraOpened, because setupAutoFocus reads handler.getLooper();
 * subclasses supply applyParameters, updatePreview, startFocus and beginCapture.
 */
package app.camera.controller;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.camera.api.AutoFocusManager;
import app.camera.core.BaseSettings;
import camera.CameraApi;
import cameracore.CameraCapabilities;
import cameracore.CameraCapabilities.FocusMode;
import cameracore.CameraSessionImpl;
import common.Size;
import app.camera.CameraUtils;
import app.camera.api.MeteringRegion;
import app.camera.module.ControllerProvider;
import app.camera.module.PreviewContainer;
import app.camera.module.PreviewViewProvider;
import app.promo.AppComponent;
import util.ListenerList;
import util.ListenerList.ListenerIterator;

import java.util.ArrayList;
import java.util.List;

/**
 * Base implementation of {@link FocusController}.
 */
public abstract class BaseFocusController implements FocusController {
    private Handler mainHandler = new Handler(Looper.myLooper());

    public CameraApi camera;
    public AppComponent session;
    public ControllerProvider controllerProvider;
    public Handler handler;

    /**
     * Set true only by attach; onCameraOpened then locks focus as soon as the manager exists.
     */
    public boolean ready;

    public ListenerList<FocusStateListener> focusStateListeners = new ListenerList<>();

    /**
     * The controller's state code, written through the synchronized setState; prepareCapture and
     * resumeCapture read the field directly.
     */
    public int state;

    // Controllers
    public PreviewController previewController;

    /**
     * Computed in onCameraOpened and always in 0..359; setupAutoFocus hands it to each new
     * manager.
     */
    public int orientation;

    // Focus
    public boolean focusLocked;
    /**
     * Set before a focus run that a picture should follow; the lock callback clears it and calls
     * beginCapture, so one request gives one capture.
     */
    public boolean captureRequested;
    /**
     * Null until the first setupAutoFocus, and replaced by a new manager on each later call, which
     * is why several methods null-check it.
     */
    public AutoFocusManager autoFocus;
    public AutoFocusManager.AutoFocusMoveListener focusMoveListener;
    /**
     * Each entry is told onFocusLocked when focus locks; stop empties the list.
     */
    public ListenerList<FocusCallback> focusCallbacks = new ListenerList<>();

    /**
     * Receives the results of the auto focus manager.
     */
    public AutoFocusManager.AutoFocusCallback autoFocusCallback = new AutoFocusManager.AutoFocusCallback() {
        public void onFocusLocked() {
            if (((CameraSessionImpl) camera).settings.focusFeedback) {
                session.getSoundPlayer().play(0);
            }
            // State 7 is set before the listeners and beginCapture run, so calls they make pass
            // the 2-or-7 checks in the entry points.
            BaseFocusController.this.setState(7);
            ListenerIterator iterator = new ListenerIterator(focusCallbacks);
            while (iterator.hasNext()) {
                ((FocusCallback) iterator.next()).onFocusLocked();
            }
            // A capture that waited for focus goes on now.
            if (captureRequested) {
                // Cleared before beginCapture so a second lock for the same request starts no
                // second capture.
                captureRequested = false;
                beginCapture();
            }
        }

        public void onFocusAreasChanged() {
            List<Camera.Area> focusAreas = autoFocus.focusAreas;
            if (focusAreas != null) {
                focusAreas.get(0);
            }
            // Focus areas reach all three settings objects only when the camera reports
            // FOCUS_AREA; otherwise those objects keep their earlier areas.
            if (((CameraSessionImpl) camera).capabilities.supports(CameraCapabilities.CameraFeature.FOCUS_AREA)) {
                ((CameraSessionImpl) camera).settings.setFocusAreas(autoFocus.focusAreas);
                ((CameraSessionImpl) camera).focusSettings.setFocusAreas(autoFocus.focusAreas);
                ((CameraSessionImpl) camera).captureSettings.setFocusAreas(autoFocus.focusAreas);
            }
            if (((CameraSessionImpl) camera).capabilities.supports(CameraCapabilities.CameraFeature.METERING_AREA)) {
                BaseSettings settings = ((CameraSessionImpl) camera).settings;
                List<Camera.Area> meteringAreas = autoFocus.meteringAreas;
                // Each metering list is cleared and refilled in place, so a null list from the
                // manager leaves it empty rather than null; captureSettings gets its own copy of
                // settings' list.
                settings.meteringAreas.clear();
                if (meteringAreas != null) {
                    settings.meteringAreas.addAll(meteringAreas);
                }
                BaseSettings focusSettings = ((CameraSessionImpl) camera).focusSettings;
                List<Camera.Area> focusMeteringAreas = autoFocus.meteringAreas;
                focusSettings.meteringAreas.clear();
                if (focusMeteringAreas != null) {
                    focusSettings.meteringAreas.addAll(focusMeteringAreas);
                }
                ((CameraSessionImpl) camera).captureSettings.meteringAreas = new ArrayList<>(settings.meteringAreas);
            }
            // Runs whether or not either area feature is supported, after the copies are made.
            BaseFocusController.this.updatePreview();
        }
    };

    public Size size;


    /**
     * Lock the current focus state
     */
    public synchronized void lockFocusSync() {
        // Needs a manager, so it only works after setupAutoFocus; it ends in state 4, and
        // unlockFocusSync ends in state 5.
        autoFocus.focusDriver.clearFocus();
        setState(4);
    }

    /**
     * Unlock the current focus state
     */
    public synchronized void unlockFocusSync() {
        autoFocus.focusDriver.clearFocus();
        setState(5);
    }

    /**
     * Reset the auto focus manager to its idle state.
     */
    @Override
    public void cancelFocus() {
        // The field is read once, so the null check and the use see the same manager. State 0 is
        // written directly rather than through the manager's setState.
        AutoFocusManager af = this.autoFocus;
        if (af != null) {
            af.state = 0;
            af.startPreview();
        }
    }


    /**
     * Focus at the tapped point.
     */
    @Override
    public boolean onTapFocus(int x, int y) {
        // A tap needs an open camera, controller state 2 or 7, and a manager that is not in state
        // 1; any failed check returns false.
        if (!((CameraSessionImpl) camera).isOpen()) return false;
        // Must be preview state and autofocus must be available.
        boolean isAvailable = (isState(2) || isState(7));

        if (!isAvailable) return false;

        // With captureAfterFocus, the tap also flags a capture (and starts focus in state 2), so
        // the lock callback takes the picture.
        if (((CameraSessionImpl) camera).settings.captureAfterFocus) prepareCapture();

        boolean focusing = autoFocus.state == 1;

        // A tap is refused while a focus run is going. State 2 or 7 with a manager that is
        // not in state 1 goes on.
        if (focusing) return false;

        AutoFocusManager af = autoFocus;
        boolean supported = af.supported;

        Exception exception;

        // Focus must be supported and the manager not already in state 2; otherwise the tap
        // returns false.
        if (supported && af.state != 2) {

            // A previous run in manager state 1, 3 or 4 with areas set is cancelled before the new
            // areas are applied.
            boolean autoFocus = af.state == 1
                    || af.state == 3
                    || af.state == 4;

            if (af.focusAreas != null && (autoFocus)) {
                af.cancelAutoFocus();
            }

            // A zero width or height focus rectangle, such as before setBounds sees a laid-out
            // view, makes the tap return false.
            if (af.focusRect.width() == 0 || af.focusRect.height() == 0) {
                exception = new Exception("onSingleTapUp");
            } else {
                boolean useAutoFocus = af.useAutoFocus;
                if (useAutoFocus) {
                    af.trySetFocus(x, y);
                }

                boolean meteringSupported = af.meteringSupported;
                if (meteringSupported) {
                    af.trySetMetering(x, y);
                }

                // The driver gets the tap point and the manager's focus and metering rotations in
                // one call.
                af.focusDriver.focusAndMeter(x, y, false, af.getFocusRotation(), af.getMeteringRotation());
                // Records the tap point together with the current focus rectangle's width and
                // height.
                af.meteringRegion = new MeteringRegion(x, y, af.focusRect.width(), af.focusRect.height());
                System.currentTimeMillis();
                AutoFocusManager.AutoFocusCallback focusCallback = af.callback;

                if (focusCallback == null) {
                    throw null;
                }

                // The new areas are reported before the state changes, so the settings hold them
                // when focus starts.
                focusCallback.onFocusAreasChanged();
                // With auto focus the manager moves to state 1. Otherwise the preview restarts and
                // message 0 is rescheduled 5000 ms ahead; removeMessages first keeps just one
                // pending.
                if (af.useAutoFocus) {
                    af.setState(1);
                } else {
                    af.startPreview();
                    af.handler.removeMessages(0);
                    af.handler.sendEmptyMessageDelayed(0, 5000);
                }

                return true;
            }
        } else {
            exception = new Exception("onSingleTapUp");
        }

        exception.getMessage();
        exception.getMessage();

        return false;
    }
    //end onTapFocus

    /**
     * Focus at the center of the preview.
     */
    @Override
    public boolean focusAtCenter() {
        // Same open-camera and 2-or-7 checks as onTapFocus; returns false when focus is
        // unsupported.
        if (!((CameraSessionImpl) camera).isOpen()) {
            return false;
        }

        // Must be preview state and autofocus must be available.
        boolean isAvailable = (isState(2) || isState(7));

        if (!isAvailable) return false;

        AutoFocusManager af = this.autoFocus;

        FocusMode focusMode2 = ((CameraSessionImpl) camera).settings.focusMode;

        boolean supported2 = af.supported;

        boolean result = false;

        if (supported2) {

            // A focus mode that does not focus on request only resets the manager and still
            // reports true.
            boolean isFocusMode = AutoFocusManager.isFocusMode(focusMode2);

            if (isFocusMode) {

                // Manager state 3 or 4 resets; 1 is moved straight to 2; 0 focuses at the
                // rectangle centre and goes to 2; any other state returns false. Example: state 0
                // with focusRect (0,0,1080,1920) focuses at (540,960).
                int i = af.state;

                if (i == 3 || i == 4) {
                    af.resetFocus();
                } else if (i == 1) {
                    af.state = 2;
                } else {
                    if (i != 0) {
                        return result;
                    }
                    af.focusDriver.focusAt(af.focusRect.centerX(), af.focusRect.centerY(), false);
                    af.setState(2);
                }

            } else {
                af.resetFocus();
            }

            result = true;
        }

        return result;
    }


    /**
     * Re-apply parameters when the camera state or preview size requires it.
     */
    @Override
    public synchronized void updateFocusMode() {
        // State 9, as left by onCameraOpened, reapplies parameters and rebuilds the manager. State
        // 2 only restarts focus. Any other state rebuilds only when the preview size no longer
        // matches size.
        if (this.isState(9)) {

            this.applyParameters();

        } else {

            if (this.isState(2)) {
                this.startFocus();
                return;
            }

            // An unchanged preview size leaves both the parameters and the manager as they are.
            if (this.size.matches(((CameraSessionImpl) this.camera).settings.getPreviewSize())) {
                return;
            }

            this.applyParameters();

        }

        // The manager is built anew here, so focus areas set on the old one do not carry over.
        this.setupAutoFocus();
    }

    /**
     * Check if the camera is in a specified state
     * @param s the state to check
     * @return true if the state is as given
     */
    public synchronized boolean isState(int s) {
        return state == s;
    }

    /**
     * Set the current state of the controller
     */

    public synchronized void setState(int state) {
        this.state = state;
    }

    /**
     * Apply parameters after opening the camera or changing preview size/mode.
     */
    public abstract void applyParameters();

    /**
     * Called after the focus and metering areas have been updated.
     */
    public abstract void updatePreview();

    public abstract void restartPreview();

    @Override
    public abstract void startFocus();


    /**
     * Set the camera preview controller.
     *
     * @param previewController the preview controller
     */

    @Override
    public void setPreviewController(PreviewController previewController) {
        this.previewController = previewController;
    }

    /**
     * On camera opened
     */
    @Override
    public synchronized void onCameraOpened() {
        CameraCapabilities capabilities = ((CameraSessionImpl) camera).capabilities;

        // Set device orientation
        int displayRotation = CameraUtils.getDisplayRotation();
        // Front cameras use 360 minus (sensor plus display) mod 360, back cameras use sensor minus
        // display plus 360; the outer mod keeps 0..359. Example: back sensor 90 with display 0
        // gives 90; front sensor 270 with display 90 gives 360 - 0 = 360, then 0.
        orientation = ((capabilities.frontFacing ?
                360 - (capabilities.sensorOrientation + displayRotation) % 360 : capabilities.sensorOrientation - displayRotation + 360) % 360 + 360) % 360;

        applyParameters();

        // lockFocusSync below uses the manager built here, so this must run before it.
        setupAutoFocus();

        setState(9);

        if (ready) {
            lockFocusSync();
        }
    }

    /**
     * State 1 and a worker-thread handler; the handler has to exist before onCameraOpened, since
     * setupAutoFocus takes its looper.
     */
    @Override
    public void start() {
        // set initial state
        setState(1);
        //start handler
        handler = new Handler(session.getWorkerThread().getLooper());
    }

    /** Stop the camera controller. */
    @Override
    public void stop() {
        // clear state
        setState(1);
        //clear all callbacks
        focusCallbacks.clear();
        // The manager and handler are kept for reuse; only listeners, the driver's focus and
        // pending work are cleared.
        focusStateListeners.clear();
        if (autoFocus != null) {
            autoFocus.focusDriver.clearFocus();
        }
        //stop handler
        if (handler != null) {
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onRelease() {

    }

    /**
     * On Preview surface changed / rotation changed
     */
    @Override
    public void onSurfaceChanged(final int width, final int height) {
        // The width and height arguments are ignored; the bounds come from the preview view's
        // current size.
        if (!((CameraSessionImpl) camera).isOpen() || autoFocus == null) return;

        // The provider's controller must be a PreviewContainer whose owner's viewProvider is a
        // PreviewViewProvider, or the casts throw.
        final PreviewViewProvider viewProvider = (PreviewViewProvider) ((PreviewContainer) controllerProvider.getController()).owner.viewProvider;

        View view = viewProvider.getView();
        int width2 = view.getWidth();
        int height2 = view.getHeight();

        Point point = new Point(width2, height2);

        autoFocus.setBounds(new Rect(0, 0, point.x, point.y));
    }

    /**
     * Create and configure the auto focus manager for the current preview.
     */
    public void setupAutoFocus() {
        // Any exception, including a null handler before start, is rethrown unchecked as a
        // RuntimeException.
        try {
            // Focus modes handed to the manager, listed as continuous picture, auto, fixed.
            ArrayList<FocusMode> focusModes = new ArrayList<>();
            focusModes.add(CameraCapabilities.FocusMode.CONTINUOUS_PICTURE);
            focusModes.add(CameraCapabilities.FocusMode.AUTO);
            focusModes.add(CameraCapabilities.FocusMode.FIXED);

            autoFocus = new AutoFocusManager(focusModes, ((CameraSessionImpl) camera).capabilities, autoFocusCallback, false, handler.getLooper(), focusMoveListener);
            autoFocus.focusController = this;

            // The new manager starts with no driver focus and no pending message 0.
            autoFocus.focusDriver.clearFocus();
            autoFocus.handler.removeMessages(0);

            boolean frontFacing = CameraUtils.isFrontFacing(((CameraSessionImpl) camera).cameraId);

            PreviewViewProvider viewProvider = (PreviewViewProvider) ((PreviewContainer) controllerProvider.getController()).owner.viewProvider;

            View view = viewProvider.getView();
            int width2 = view.getWidth();
            int height2 = view.getHeight();

            Point point = new Point(width2, height2);

            autoFocus.setBounds(new Rect(0, 0, point.x, point.y));
            autoFocus.frontFacing = frontFacing;
            // applyParameters runs once after bounds and front-facing are set and again after
            // orientation, so the second call sees all three.
            autoFocus.applyParameters();
            autoFocus.orientation = orientation;
            autoFocus.applyParameters();
            autoFocus.startPreview();

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * On camera attached
     */
    @Override
    public void attach(AppComponent component, ControllerProvider provider) {
        // Supplies the session and camera that every other method casts and uses, and marks the
        // controller ready.
        this.session = component;
        this.camera = component.getCameraApi();
        this.controllerProvider = provider;

        ready = true;
    }

    @Override
    public boolean isReady() {
        // Only state 2 counts as ready here, although the focus entry points also accept 7.
        return isState(2);
    }

    /**
     * Calls {@link #unlockFocusSync()}, then {@link #lockFocusSync()}
     */
    @Override
    public void unlockFocus() {
        // Ends in state 4, with the driver's focus cleared once by each call.
        this.unlockFocusSync();
        this.lockFocusSync();
    }

    /**
     * Request a capture; starts focusing right away when the preview is running.
     */
    @Override
    public void prepareCapture() {
        // The flag is set before startFocus, so the lock that follows triggers beginCapture.
        this.captureRequested = true;
        if (this.state == 2) {
            this.startFocus();
        }

        ListenerIterator iterator = new ListenerIterator(this.focusStateListeners);
        while (iterator.hasNext()) {
            if ((FocusStateListener) iterator.next() == null) {
                throw null;
            }
        }
    }

    /**
     * Focus at the given point before taking a picture.
     */

    @Override
    public boolean focusAndCapture(int x, int y) {
        if (!((CameraSessionImpl) camera).isOpen()) return false;

        // Must be preview state and autofocus must be available.
        boolean isAvailable = (isState(2) || isState(7));

        if (!isAvailable) return false;

        // Follows onTapFocus, except that a mode without on-request focus resets and returns true,
        // and with auto focus the manager ends in state 2.
        boolean focusing = autoFocus.state == 1;

        if (focusing) return false;

        AutoFocusManager af = this.autoFocus;
        boolean supported2 = af.supported;

        FocusMode focusMode2 = ((CameraSessionImpl) camera).settings.focusMode;

        Exception exception;

        if (supported2 && af.state != 2) {
            boolean isFocusMode = AutoFocusManager.isFocusMode(focusMode2);
            if (!isFocusMode) {
                af.resetFocus();
                return true;
            } else {
                if (af.focusAreas != null) {
                    int i = af.state;

                    if (i == 1 || i == 3 || i == 4) {
                        af.cancelAutoFocus();
                    }
                }

                if (af.focusRect.width() == 0 || af.focusRect.height() == 0) {
                    exception = new Exception("focusAndCapture");
                } else {
                    boolean useAutoFocus = af.useAutoFocus;
                    if (useAutoFocus) {
                        af.trySetFocus(x, y);
                    }

                    boolean meteringSupported = af.meteringSupported;
                    if (meteringSupported) {
                        af.trySetMetering(x, y);
                    }

                    af.focusDriver.focusAndMeter(x, y, false, af.getFocusRotation(), af.getMeteringRotation());
                    af.meteringRegion = new MeteringRegion(x, y, af.focusRect.width(), af.focusRect.height());
                    System.currentTimeMillis();
                    AutoFocusManager.AutoFocusCallback callback = af.callback;
                    if (callback == null) {
                        throw null;
                    }
                    callback.onFocusAreasChanged();
                    if (af.useAutoFocus) {
                        // State 2 is what captureAtPoint tests to decide that the picture waits
                        // for the lock.
                        af.setState(2);
                    } else {
                        af.startPreview();
                        af.handler.removeMessages(0);
                        af.handler.sendEmptyMessageDelayed(0, 5000);
                    }
                    return true;
                }
            }
        } else {
            exception = new Exception("focusAndCapture");
        }

        exception.getMessage();
        exception.getMessage();

        return false;
    }

    @Override
    public void resumeCapture() {
        // Clearing the flag means the next lock only locks focus and starts no capture.
        this.captureRequested = false;
        if (this.state == 2) {
            this.startFocus();
        }
    }

    @Override
    public abstract void beginCapture();

    /** Before the preview starts: focus works in the size of the active settings. */
    public void resetToPreview() {
        applyParameters();
    }

    /** Before the preview stops: a running focus is given up. */
    public void resetToCapture() {
        // The manager is null-checked because this can run before setupAutoFocus.
        if (autoFocus != null) {
            autoFocus.cancelAutoFocus();
        }
    }

    /** Writes the settings to the camera while the preview runs. */
    public abstract void resumeFocus();

    /**
     * With a focus mode that focuses on request, the picture follows the focus lock
     * (autoFocusCallback); otherwise it is taken at once. Needs the preview running.
     */
    @Override
    public boolean capture() {
        // The flag is set first; when centre focus succeeds and leaves the manager in state 2, the
        // picture waits for the lock callback. Otherwise the flag is cleared and the capture
        // starts at once.
        if (!isState(2) && !isState(7)) {
            return false;
        }
        captureRequested = true;
        if (focusAtCenter() && autoFocus.state == 2) {
            return true;
        }
        captureRequested = false;
        beginCapture();
        return true;
    }

    @Override
    public boolean captureAtPoint(int x, int y) {
        if (!isState(2) && !isState(7)) {
            return false;
        }
        captureRequested = true;
        // Same deferral as capture, with focus at the given point through focusAndCapture.
        if (focusAndCapture(x, y) && autoFocus.state == 2) {
            return true;
        }
        captureRequested = false;
        beginCapture();
        return true;
    }

    @Override
    public void resetFocus() {
        if (autoFocus != null) {
            autoFocus.resetFocus();
        }
    }

    @Override
    public void setFocusMoveListener(AutoFocusManager.AutoFocusMoveListener focusMoveListener) {
        // Takes effect only when setupAutoFocus next builds a manager.
        this.focusMoveListener = focusMoveListener;
    }

}
