package cameracore;

/**
 * What a camera supports. The modes are stored per camera by the settings store: flash and focus
 * by name, scene mode by its value, white balance by its camera parameter value.
 */
public class CameraCapabilities {

    public enum FlashMode {NO_FLASH, AUTO, OFF, ON, RED_EYE, TORCH, UNSET}

    public enum FocusMode {
        AUTO, CONTINUOUS_PICTURE, CONTINUOUS_VIDEO, EXTENDED_DOF, FIXED, INFINITY, MACRO, UNSET;

        public final int value = ordinal();

        public static FocusMode fromValue(int value) {
            return values()[value];
        }
    }

    public enum SceneMode {
        NO_SCENE_MODE, AUTO, ACTION, BARCODE, BEACH, CANDLELIGHT, FIREWORKS, HDR, LANDSCAPE, NIGHT,
        NIGHT_PORTRAIT, PARTY, PORTRAIT, SNOW, SPORTS, STEADYPHOTO, SUNSET, THEATRE;

        public final int value = ordinal();

        public static SceneMode fromValue(int value) {
            return values()[value];
        }
    }

    public enum WhiteBalance {
        AUTO("auto"), CLOUDY_DAYLIGHT("cloudy-daylight"), DAYLIGHT("daylight"),
        FLUORESCENT("fluorescent"), INCANDESCENT("incandescent"), SHADE("shade"),
        TWILIGHT("twilight"), WARM_FLUORESCENT("warm-fluorescent");

        public final String value;

        WhiteBalance(String value) {
            this.value = value;
        }
    }
}
