/*
 * Mutable set of camera settings that the controllers read when they write Camera.Parameters.
 * getSize returns the preview size. Both area lists start empty rather than null, so their size
 * checks never meet null.
 */
package app.camera.core;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

import cameracore.CameraCapabilities.FlashMode;
import cameracore.CameraCapabilities.FocusMode;
import cameracore.CameraCapabilities.SceneMode;
import cameracore.CameraCapabilities.WhiteBalance;
import common.Size;

/**
 * The settings a camera session applies to its camera: sizes, formats, modes and areas.
 */
public class BaseSettings {
    public Size previewSize;
    public Size pictureSize;
    public int previewFormat;
    public int pictureFormat;
    public int exposureCompensation;
    public int jpegQuality;
    public int rotation;
    public int orientationHint;
    /**
     * Starts at 1.0.
     */
    public float zoom = 1.0f;
    public FocusMode focusMode;
    public FlashMode flashMode;
    public SceneMode sceneMode;
    public WhiteBalance whiteBalance;
    public boolean videoStabilization;
    public boolean recordingHint;
    public boolean autoExposureLock;
    public boolean autoWhiteBalanceLock;
    public boolean shutterSoundEnabled;
    public boolean usePreviewBuffer;
    public boolean captureAfterFocus;
    public boolean focusFeedback;
    public boolean videoMode;
    /** A capture at a point focuses there first. */
    public boolean focusBeforeCapture;
    /**
     * getFocusAreas returns this same list, so changes made through it show here, while
     * setFocusAreas stores a copy.
     */
    public List<Camera.Area> focusAreas = new ArrayList<>();
    public List<Camera.Area> meteringAreas = new ArrayList<>();

    public void setJpegQuality(int quality) {
        jpegQuality = quality;
    }

    public Size getPictureSize() {
        return pictureSize;
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    public Size getSize() {
        return getPreviewSize();
    }

    public List<Camera.Area> getFocusAreas() {
        return focusAreas;
    }

    /** A null list clears the areas. */
    public void setFocusAreas(List<Camera.Area> areas) {
        // A non-null list is copied, so later changes to the caller's list do not show here.
        focusAreas = areas == null ? new ArrayList<Camera.Area>() : new ArrayList<>(areas);
    }

    public List<Camera.Area> getMeteringAreas() {
        // Returns the live list; updatePreview writes an empty one to the camera as null.
        return meteringAreas;
    }
}
