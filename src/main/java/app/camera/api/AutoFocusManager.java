/*
 * Holds the tap-to-focus state. setBounds and applyParameters build a view-to-camera matrix, and
 * trySetFocus and trySetMetering map a tap through it to a one-entry Camera.Area list. setState
 * with 1 or 2 asks focusController to start autofocus. The camera's callback writes focusState,
 * updateFocusState copies it into state, and finishFocus, or the delayed message 0 through
 * resetFocus, returns to idle. The handler runs on the given looper, so resetFocus and
 * onFocusAreasChanged run on that thread.
 */
package app.camera.api;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import app.camera.controller.BaseFocusController;
import app.camera.controller.FocusController;
import app.view.MathUtils;
import cameracore.CameraCapabilities;
import cameracore.CameraCapabilities.CameraFeature;
import cameracore.CameraCapabilities.FocusMode;

/**
 * Turns taps on the preview into camera focus and metering areas and runs the focus cycle.
 * States: 0 idle, 1 focusing at a tap, 2 focusing before a capture, 3 focused, 4 focus failed.
 * Message 0 on the handler returns to idle.
 */
public class AutoFocusManager {
    /** Side of a tap's area, as a share of the shorter preview side. */
    public static final float AREA_SIZE = 0.2f;

    public int state;
    /** The state as the camera's focus callback reads and writes it; updateFocusState takes it over. */
    public int focusState;
    public boolean supported;
    public boolean useAutoFocus;
    public boolean meteringSupported;
    public boolean frontFacing;
    public int orientation;
    public List<FocusMode> focusModes;
    public List<Camera.Area> focusAreas;
    public List<Camera.Area> meteringAreas;
    /** The preview's bounds in view coordinates. */
    public Rect focusRect = new Rect();
    public MeteringRegion meteringRegion;
    public AutoFocusCallback callback;
    public Handler handler;
    /** The focus controller that runs the camera's auto focus. */
    public BaseFocusController focusController;
    public AutoFocusMoveListener focusDriver;
    /** View coordinates to the camera's -1000..1000 area coordinates. */
    public Matrix matrix = new Matrix();

    public AutoFocusManager(List<FocusMode> focusModes, CameraCapabilities capabilities, AutoFocusCallback callback,
                            boolean frontFacing, Looper looper, AutoFocusMoveListener focusDriver) {
        this.focusModes = focusModes;
        this.callback = callback;
        this.frontFacing = frontFacing;
        this.focusDriver = focusDriver;
        // Area focus needs both the FOCUS_AREA feature and AUTO mode; supported is true when area
        // focus or metering is available, or when AUTO mode exists alone.
        useAutoFocus = capabilities.supports(CameraFeature.FOCUS_AREA) && capabilities.supportsFocusMode(FocusMode.AUTO);
        meteringSupported = capabilities.supports(CameraFeature.METERING_AREA);
        supported = useAutoFocus || meteringSupported || capabilities.supportsFocusMode(FocusMode.AUTO);
        handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    resetFocus();
                }
            }
        };
    }

    /** Modes in which the camera focuses when asked, before a capture. */
    public static boolean isFocusMode(FocusMode mode) {
        return mode == FocusMode.AUTO || mode == FocusMode.MACRO;
    }

    public void setBounds(Rect bounds) {
        focusRect = new Rect(bounds);
        applyParameters();
    }

    /** Builds the view-to-camera matrix from the bounds, the mirroring and the orientation. */
    public void applyParameters() {
        // The forward matrix maps camera coordinates to the view and is then inverted. For
        // example, with 1000x800 bounds, orientation 0 and a back camera, camera (-1000,-1000)
        // maps to view (0,0), so the inverse maps view (500,400) to camera (0,0). Orientation and
        // bounds must be set before this runs.
        matrix = new Matrix();
        matrix.setScale(frontFacing ? -1 : 1, 1);
        matrix.postRotate(orientation);
        matrix.postScale(focusRect.width() / 2000f, focusRect.height() / 2000f);
        matrix.postTranslate(focusRect.width() / 2f, focusRect.height() / 2f);
        Matrix inverse = new Matrix();
        // With empty bounds the forward scale is zero and the matrix cannot be inverted; invert
        // then returns false and leaves inverse as the identity.
        matrix.invert(inverse);
        matrix = inverse;
    }

    /** The preview runs without a tap's areas: focus goes back to the camera's own choice. */
    public void startPreview() {
        // focusState is brought in line with state, and the areas are dropped only when idle.
        focusState = state;
        if (state == 0) {
            focusAreas = null;
            meteringAreas = null;
        }
    }

    public void setState(int state) {
        this.state = state;
        focusState = state;
        if ((state == 1 || state == 2) && focusController != null) {
            // In CameraFocusController, restartPreview starts the camera's autoFocus, whose result
            // comes back into focusState.
            focusController.restartPreview();
        }
    }

    public void cancelAutoFocus() {
        // A pending message 0 is removed so that a queued reset cannot fire later; the areas are
        // kept.
        handler.removeMessages(0);
        state = 0;
        focusState = 0;
        focusDriver.clearFocus();
    }

    /** Back to idle: the areas are cleared and the settings hear of it. */
    public void resetFocus() {
        cancelAutoFocus();
        focusAreas = null;
        meteringAreas = null;
        if (callback != null) {
            callback.onFocusAreasChanged();
        }
    }

    public void trySetFocus(int x, int y) {
        focusAreas = areaAt(x, y, 1f);
    }

    public void trySetMetering(int x, int y) {
        // Metering uses a square 1.5 times the focus square.
        meteringAreas = areaAt(x, y, 1.5f);
    }

    public List<Camera.Area> areaAt(int x, int y, float scale) {
        // For 1000x800 bounds at scale 1, side is 800*0.2 = 160. A tap at (950,100) gives left =
        // max(0, min(870, 840)) = 840 and top = max(0, min(20, 640)) = 20. With the matrix above
        // this becomes the area (680,-950,1000,-550) with weight 1.
        int side = (int) (Math.min(focusRect.width(), focusRect.height()) * AREA_SIZE * scale);
        int left = Math.max(focusRect.left, Math.min(x - side / 2, focusRect.right - side));
        int top = Math.max(focusRect.top, Math.min(y - side / 2, focusRect.bottom - side));
        RectF rect = new RectF(left, top, left + side, top + side);
        matrix.mapRect(rect);
        // Rounding may land just outside the camera range, so each edge is clamped to -1000..1000.
        Rect area = new Rect(MathUtils.clamp(Math.round(rect.left), -1000, 1000), MathUtils.clamp(Math.round(rect.top), -1000, 1000),
                MathUtils.clamp(Math.round(rect.right), -1000, 1000), MathUtils.clamp(Math.round(rect.bottom), -1000, 1000));
        List<Camera.Area> areas = new ArrayList<>();
        areas.add(new Camera.Area(area, 1));
        return areas;
    }

    public int getFocusRotation() {
        return orientation;
    }

    public int getMeteringRotation() {
        return orientation;
    }

    /** A finished focus run clears the tap's indicator once idle again. */
    public void updateFocusState() {
        state = focusState;
        // Only state 4 clears the indicator; state 3 leaves it shown.
        if (state == 4) {
            focusDriver.clearFocus();
        }
    }

    /** After a capture's focus: idle again, keeping the areas for the picture. */
    public void finishFocus() {
        handler.removeMessages(0);
        state = 0;
        focusState = 0;
    }

    /** Hears the focus results; onFocusDone (a finished run) is taken as the lock. */
    public abstract static class AutoFocusCallback extends FocusController.FocusCallbackAdapter {
        public abstract void onFocusAreasChanged();
    }

    /** The focus indicator on the preview. */
    public interface AutoFocusMoveListener {
        void clearFocus();

        void focusAndMeter(int x, int y, boolean continuous, int focusRotation, int meteringRotation);

        void focusAt(int x, int y, boolean continuous);
    }
}
