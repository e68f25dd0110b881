/*
 * Copies a Camera.Parameters object into the fields of BaseSettings. The string-valued focus,
 * flash and scene modes of the old camera API are translated into CameraCapabilities enums. Zoom
 * and video stabilization are read from the parameters only when the capabilities report them as
 * supported. A null parameters object only logs a warning and leaves every field at its inherited
 * value.
 */
package app.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.util.Log;

import app.camera.core.BaseSettings;
import cameracore.CameraCapabilities;
import common.Size;

import java.util.Locale;

public class CameraSettings extends BaseSettings {
    public CameraSettings(CameraCapabilities capabilities, final Camera.Parameters parameters) {
        if (parameters == null) {
            Log.w("Camera1Settings", "Settings ctor requires a non-null Camera.Parameters.");
            return;
        }

        final Point point = new Point(parameters.getPreviewSize().width, parameters.getPreviewSize().height);
        previewSize = new Size(point.x, point.y);

        parameters.getPreviewFrameRate();

        final int[] range = new int[2];
        parameters.getPreviewFpsRange(range);

        previewFormat = parameters.getPreviewFormat();
        // Zoom ratios are listed in hundredths and getZoom is an index into that list. So a ratio
        // of 150 at the current index gives 1.5f, and without zoom support the factor is 1.0f.
        zoom = (capabilities.supports(CameraCapabilities.CameraFeature.ZOOM)
                ? (float) (parameters.getZoomRatios().get(parameters.getZoom())) / 100
                : 1.0f);
        exposureCompensation = parameters.getExposureCompensation();

        // A focus mode string outside these six leaves focusMode at its inherited value.
        if (Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE.equals(parameters.getFocusMode())) {
            focusMode = CameraCapabilities.FocusMode.CONTINUOUS_PICTURE;
        } else if (Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO.equals(parameters.getFocusMode())) {
            focusMode = CameraCapabilities.FocusMode.CONTINUOUS_VIDEO;
        } else if (Camera.Parameters.FOCUS_MODE_FIXED.equals(parameters.getFocusMode())) {
            focusMode = CameraCapabilities.FocusMode.FIXED;
        } else if (Camera.Parameters.FOCUS_MODE_MACRO.equals(parameters.getFocusMode())) {
            focusMode = CameraCapabilities.FocusMode.MACRO;
        } else if (Camera.Parameters.FOCUS_MODE_AUTO.equals(parameters.getFocusMode())) {
            focusMode = CameraCapabilities.FocusMode.AUTO;
        } else if (Camera.Parameters.FOCUS_MODE_INFINITY.equals(parameters.getFocusMode())) {
            focusMode = CameraCapabilities.FocusMode.INFINITY;
        }

        // Likewise, a flash mode outside these four, or a null one, leaves flashMode unchanged.
        if (Camera.Parameters.FLASH_MODE_AUTO.equals(parameters.getFlashMode())) {
            flashMode = CameraCapabilities.FlashMode.AUTO;
        } else if (Camera.Parameters.FLASH_MODE_ON.equals(parameters.getFlashMode())) {
            flashMode = CameraCapabilities.FlashMode.ON;
        } else if (Camera.Parameters.FLASH_MODE_OFF.equals(parameters.getFlashMode())) {
            flashMode = CameraCapabilities.FlashMode.OFF;
        } else if (Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode())) {
            flashMode = CameraCapabilities.FlashMode.TORCH;
        }

        // Map the camera's scene mode string ("night-portrait") onto the enum (NIGHT_PORTRAIT),
        // falling back to the first value when it is missing or unknown.
        String sceneModeName = parameters.getSceneMode();
        CameraCapabilities.SceneMode mode;
        if (sceneModeName == null) {
            mode = CameraCapabilities.SceneMode.values()[0];
        } else {
            try {
                // valueOf throws IllegalArgumentException for a name with no matching constant,
                // and that is the unknown case the fallback catches.
                mode = CameraCapabilities.SceneMode.valueOf(
                        sceneModeName.toUpperCase(Locale.US).replaceAll("-", "_"));
            } catch (IllegalArgumentException ex) {
                mode = CameraCapabilities.SceneMode.values()[0];
            }
        }
        if (mode != null) {
            sceneMode = mode;
        }

        if (capabilities.supports(CameraCapabilities.CameraFeature.VIDEO_STABILIZATION)) {
            videoStabilization = parameters.getVideoStabilization();
        }
        // Read by raw key. Only the exact string "true" sets the hint, so a missing key gives
        // false.
        recordingHint = "true".equals(parameters.get("recording-hint"));
        setJpegQuality(parameters.getJpegQuality());

        // Picture size and format describe the still capture, separate from the preview size and
        // format read above.
        final Point size = new Point(parameters.getPictureSize().width, parameters.getPictureSize().height);
        pictureSize = new Size(size.x, size.y);

        pictureFormat = parameters.getPictureFormat();
    }
}
