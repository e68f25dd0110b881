/*
 * Holds what one camera reports it can do: size, format and frame-rate lists, exposure and area
 * limits, and the sets of supported features and modes. The fields are public and are filled by
 * whatever reads the camera. The methods here only answer membership questions on those sets. The
 * enums give each mode the number or string it is kept under.
 */
package cameracore;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import common.Size;

/**
 * What a camera supports. The modes are stored per camera by the settings store: flash and focus
 * by name, scene mode by its value, white balance by its camera parameter value.
 */
public class CameraCapabilities {
    public Bounds bounds;
    public int maxExposureCompensation;
    public int minExposureCompensation;
    public float exposureCompensationStep;
    public int maxMeteringAreas;
    public int maxFocusAreas;
    public int orientation;
    public int sensorOrientation;
    public boolean focusLockSupported;
    /** A front camera can light its subject with the screen. */
    public boolean screenFlashSupported;
    /**
     * All lists and sets start empty rather than null, so a camera that reports nothing gives
     * false or empty answers instead of throwing.
     */
    public List<Integer> previewFormats = new ArrayList<>();
    public List<Integer> pictureFormats = new ArrayList<>();
    public List<int[]> fpsRanges = new ArrayList<>();
    public EnumSet<CameraFeature> features = EnumSet.noneOf(CameraFeature.class);
    public String cameraId;
    public boolean frontFacing;
    public List<Size> previewSizes = new ArrayList<>();
    public List<Size> displaySizes = new ArrayList<>();
    public List<Size> videoSizes = new ArrayList<>();
    public List<Size> pictureSizes = new ArrayList<>();
    public List<Size> secondaryPictureSizes = new ArrayList<>();
    public EnumSet<FlashMode> flashModes = EnumSet.noneOf(FlashMode.class);
    public EnumSet<FocusMode> focusModes = EnumSet.noneOf(FocusMode.class);
    public EnumSet<SceneMode> sceneModes = EnumSet.noneOf(SceneMode.class);
    public EnumSet<WhiteBalance> whiteBalanceModes = EnumSet.noneOf(WhiteBalance.class);

    /**
     * Only bounds is set here; everything else keeps its empty or zero default until the reader
     * fills it.
     */
    public CameraCapabilities(Bounds bounds) {
        this.bounds = bounds;
    }

    /**
     * The limits of the camera's parameter ranges; the settings are applied within them.
     */
    public static class Bounds {
    }

    public enum CameraFeature {
        ZOOM, VIDEO_SNAPSHOT, AUTO_EXPOSURE_LOCK, AUTO_WHITE_BALANCE_LOCK, FOCUS_AREA, METERING_AREA,
        VIDEO_STABILIZATION
    }

    public boolean supports(CameraFeature feature) {
        return features.contains(feature);
    }

    public boolean supportsFocusMode(FocusMode mode) {
        return focusModes.contains(mode);
    }

    public boolean supportsFlashMode(FlashMode mode) {
        return flashModes.contains(mode);
    }

    /** A camera without a flash reports no flash modes, or NO_FLASH alone. */
    public boolean supportsFlash() {
        // Example: {NO_FLASH} gives false and {} gives false, while {AUTO, OFF} gives true. A set
        // that holds NO_FLASH along with other modes also gives false.
        return !flashModes.isEmpty() && !flashModes.contains(FlashMode.NO_FLASH);
    }

    /** A real flash takes the place of the screen's. */
    public boolean isScreenFlashBlocked() {
        // The screen flash is therefore usable only while supportsFlash() is false.
        return supportsFlash();
    }

    /**
     * Returns the field itself, so a caller that changes the list changes this object.
     */
    public List<Size> getPictureSizes() {
        return pictureSizes;
    }

    public List<Size> getPreviewSizes() {
        return previewSizes;
    }

    public List<Size> getVideoSizes() {
        return videoSizes;
    }

    public enum FlashMode {NO_FLASH, AUTO, OFF, ON, RED_EYE, TORCH, UNSET}

    public enum FocusMode {
        AUTO, CONTINUOUS_PICTURE, CONTINUOUS_VIDEO, EXTENDED_DOF, FIXED, INFINITY, MACRO, UNSET;

        /**
         * value is the ordinal, so inserting or reordering constants changes the number of every
         * later mode and what fromValue gives back for a stored number.
         */
        public final int value = ordinal();

        public static FocusMode fromValue(int value) {
            // Valid numbers are 0 to 7; any other throws ArrayIndexOutOfBoundsException.
            return values()[value];
        }
    }

    public enum SceneMode {
        NO_SCENE_MODE, AUTO, ACTION, BARCODE, BEACH, CANDLELIGHT, FIREWORKS, HDR, LANDSCAPE, NIGHT,
        NIGHT_PORTRAIT, PARTY, PORTRAIT, SNOW, SPORTS, STEADYPHOTO, SUNSET, THEATRE;

        /**
         * Same rule as FocusMode: the number is the position in the declaration, so the order must
         * not change once numbers are stored.
         */
        public final int value = ordinal();

        public static SceneMode fromValue(int value) {
            // Valid numbers are 0 to 17; any other throws ArrayIndexOutOfBoundsException.
            return values()[value];
        }
    }

    public enum WhiteBalance {
        AUTO("auto"), CLOUDY_DAYLIGHT("cloudy-daylight"), DAYLIGHT("daylight"),
        FLUORESCENT("fluorescent"), INCANDESCENT("incandescent"), SHADE("shade"),
        TWILIGHT("twilight"), WARM_FLUORESCENT("warm-fluorescent");

        /**
         * The string the camera parameters use, e.g. CLOUDY_DAYLIGHT carries cloudy-daylight.
         */
        public final String value;

        WhiteBalance(String value) {
            this.value = value;
        }
    }
}
