/*
 * Static helpers for the legacy camera API. applySettings turns a BaseSettings into values on a
 * Camera.Parameters object; apart from turning off the shutter sound, it writes only into that
 * object and never calls setParameters. The other helpers list numeric camera ids, work out
 * picture rotation from sensor orientation and device angle, read the screen's rotation, and query
 * whether a camera faces the front.
 */
package app.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import com.pridatia.hdphoto.filterphoto.App;

import app.camera.core.BaseSettings;
import cameracore.CameraCapabilities.Bounds;
import cameracore.CameraCapabilities.CameraFeature;
import cameracore.CameraCapabilities.FlashMode;
import cameracore.CameraCapabilities.FocusMode;
import cameracore.CameraCapabilities.SceneMode;
import cameracore.CameraCapabilities.WhiteBalance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CameraUtils {

    public static void applySettings(CameraHolder device, cameracore.CameraCapabilities capabilities, BaseSettings settings, Camera.Parameters parameters)
    {
         Bounds dev = capabilities.bounds;

        parameters.setPreviewFormat(settings.previewFormat);
        parameters.setPictureFormat(settings.pictureFormat);
        parameters.setJpegQuality(settings.jpegQuality);

        Camera camera = device.camera;
        if (camera != null) {
            // Runs on every apply while a camera is open, so the shutter sound stays off.
            camera.enableShutterSound(false);
        }
        Point size;
        size = settings.getPictureSize().point;
        parameters.setPictureSize(size.x, size.y);
        size = settings.getPreviewSize().point;
        parameters.setPreviewSize(size.x, size.y);

        if (capabilities.supports(CameraFeature.ZOOM))
        {
            float zoom = settings.zoom;
            List<Integer> zoomRatios = parameters.getZoomRatios();
            // Zoom ratios are hundredths (100 means 1x), so the zoom factor is scaled and
            // truncated, then matched. With ratios [100, 150, 200], zoom 1.7 gives 170 and search
            // result -3, so index 2. Zoom 2.5 gives -4, which maps to 3, past the end, so it
            // becomes 2. Zoom 0.5 gives -1, so index 0.
            int searchResult = Collections.binarySearch(zoomRatios, Integer.valueOf((int) (zoom * 100.0F)));
            if (searchResult < 0 && (searchResult = - (searchResult + 1)) == zoomRatios.size()) {
                searchResult--;
            }
            parameters.setZoom(searchResult);
        }
        FlashMode flashMode = settings.flashMode;
        String mode = null;
         // NO_FLASH writes nothing; RED_EYE has no string here either, so the parameter keeps its
         // earlier flash value.
         if (flashMode != FlashMode.NO_FLASH) {
             if (flashMode == FlashMode.AUTO) {
                 mode = "auto";
             } else if (flashMode == FlashMode.OFF) {
                 mode = "off";
             } else if (flashMode == FlashMode.ON) {
                 mode = "on";
             } else if (flashMode == FlashMode.TORCH) {
                 mode = "torch";
             }
             if (mode != null) {
                 parameters.setFlashMode(mode);
             }
         }
         SceneMode sceneMode = settings.sceneMode;
         if (sceneMode != SceneMode.NO_SCENE_MODE) {
             // With flash forced on, the scene is set to "auto"; otherwise the scene mode is
             // written and could override the flash.
             if (settings.flashMode == FlashMode.ON) {
                 parameters.setSceneMode("auto");
             } else if (sceneMode != null) {
                 if (dev == null) throw null;
                 // NIGHT_PORTRAIT becomes "night-portrait", matching the strings accepted in
                 // collectSceneModes.
                 parameters.setSceneMode(sceneMode.name().toLowerCase(Locale.US).replaceAll("_", "-"));
             }
         }
        WhiteBalance whiteBalance = settings.whiteBalance;
        if (whiteBalance != null) {
            if (dev == null) {
                throw null;
            }
            // WARM_FLUORESCENT becomes "warm-fluorescent"; a null white balance leaves the
            // parameter unchanged.
            parameters.setWhiteBalance(whiteBalance.name().toLowerCase(Locale.US).replaceAll("_", "-"));
        }
         parameters.setRecordingHint(settings.recordingHint);
         parameters.setExposureCompensation(settings.exposureCompensation);
         // When supported, the exposure and white-balance locks are cleared on every apply.
         if (capabilities.supports(CameraFeature.AUTO_EXPOSURE_LOCK)) {
             parameters.setAutoExposureLock(false);
         }
         if (capabilities.supports(CameraFeature.AUTO_WHITE_BALANCE_LOCK)) {
             parameters.setAutoWhiteBalanceLock(false);
         }
         FocusMode focusMode = settings.focusMode;
         mode = null;
         // EXTENDED_DOF and null have no string here, so the parameter keeps its previous focus
         // mode.
         if (focusMode == FocusMode.CONTINUOUS_PICTURE) {
             mode = "continuous-picture";
         } else if (focusMode == FocusMode.CONTINUOUS_VIDEO) {
             mode = "continuous-video";
         } else if (focusMode == FocusMode.FIXED) {
             mode = "fixed";
         } else if (focusMode == FocusMode.MACRO) {
             mode = "macro";
         } else if (focusMode == FocusMode.AUTO) {
             mode = "auto";
         } else if (focusMode == FocusMode.INFINITY) {
             mode = "infinity";
         }
         if (mode != null) {
             parameters.setFocusMode(mode);
         }
         if (capabilities.supports(CameraFeature.FOCUS_AREA)) {
             // An empty list is sent as null, which the legacy API treats as letting the driver
             // choose the areas.
             if (settings.getFocusAreas().size() != 0) {
                 parameters.setFocusAreas(settings.getFocusAreas());
             } else {
                 parameters.setFocusAreas(null);
             }
         }
         if (capabilities.supports(CameraFeature.METERING_AREA)) {
             if (settings.getMeteringAreas().size() != 0) {
                 parameters.setMeteringAreas(settings.getMeteringAreas());
             } else {
                 parameters.setMeteringAreas(null);
             }
         }
    }



    /**
     * Ids are the indices "0" to "n-1" as strings, the form that Integer.parseInt elsewhere
     * expects. If the count query throws, an empty list is returned.
     */
    public static List<String> getCameraIds()
    {
        List<String> ids = new ArrayList<>();
        try {
            int cameraCount = Camera.getNumberOfCameras();
            for (int i = 0; i < cameraCount; i++) {
                ids.add(String.valueOf(i));
            }

        } catch (Exception ex) {
            ex.getMessage();
            return new ArrayList<>();
        }

        return ids;
    }

    public static String getFirstCameraId()
    {
        // Returns null when no cameras are reported, so callers must check for it.
        List<String> ids = getCameraIds();
        if (ids.size() > 0) {
            return ids.get(0);
        } else {
            return null;
        }
    }

    /**
     * The clockwise turn of the picture for a device held at deviceDegrees (0, 90, 180, 270): the
     * sensor's orientation plus the device's turn, against it for a front camera, which mirrors.
     */
    public static int getJpegRotation(cameracore.CameraCapabilities capabilities, int deviceDegrees) {
        if (capabilities.frontFacing) {
            // A front sensor at 270 held at 90 gives (270 - 90 + 360) % 360 = 180. The +360 keeps
            // the result from going negative.
            return (capabilities.orientation - deviceDegrees + 360) % 360;
        }
        // A back sensor at 90 held at 270 gives 360 % 360 = 0.
        return (capabilities.orientation + deviceDegrees) % 360;
    }

    /** The recorder's orientation hint is the picture's rotation. */
    public static int getOrientationHint(cameracore.CameraCapabilities capabilities, int deviceDegrees) {
        return getJpegRotation(capabilities, deviceDegrees);
    }

    /** A sensor at 90 or 270 degrees gives sizes with width and height exchanged against the screen. */
    public static boolean needsDimensionSwap(cameracore.CameraCapabilities capabilities) {
        // 90 and 270 give true; 0 and 180 give false.
        return capabilities.orientation % 180 != 0;
    }

    /** The screen's turn from its natural orientation, in degrees. */
    public static int getDisplayRotation() {
        WindowManager windowManager = (WindowManager) App.appContext.getSystemService(Context.WINDOW_SERVICE);
        // ROTATION_0 and any other value fall to 0.
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * The id must parse as a decimal int, otherwise NumberFormatException is thrown.
     */
    public static boolean isFrontFacing(String mCameraId)
    {
        // Reads CameraInfo fresh on every call; nothing is cached.
        int i = Integer.parseInt(mCameraId);
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(i, info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

}
