/*
 * Reads and writes the camera app's settings in the SharedPreferences file named settings, using
 * PreferenceStore's keyed helpers and its preferences and editor. Getters fall back to defaults
 * when nothing is stored. Sizes are kept as toString text parsed back by Size.parse, flash and
 * focus modes by enum name, scene mode as an int and white balance by its value field. Listeners
 * elsewhere write some keys directly through editor, so the key strings must stay identical on
 * both sides.
 */
package app.settings2;

import android.content.Context;
import android.content.SharedPreferences;

import cameracore.CameraCapabilities.FlashMode;
import cameracore.CameraCapabilities.FocusMode;
import cameracore.CameraCapabilities.SceneMode;
import cameracore.CameraCapabilities.WhiteBalance;
import common.Size;
import settings.Defaults;
import app.view.PreferenceStore;

/**
 * The app's one settings store. Global settings are stored under their key, per-camera settings
 * under "key:cameraId" (PreferenceStore's put and get with the camera id).
 */
public class SettingsStore extends PreferenceStore {
    /**
     * A static slot for a shared store; nothing in this class sets it.
     */
    public static SettingsStore instance;

    public SettingsStore(Context context) {
        super(context);
    }

    @Override
    public String getPrefsName() {
        // Names the preferences file, so every setting read or written through this store lives in
        // the one file called settings.
        return "settings";
    }

    public String getLanguage() {
        return preferences.getString("prefLanguage", "en");
    }

    public String getSoundStyle() {
        // With nothing stored, the system camera sounds are the style; StyleParser maps this value
        // to SoundPlayer.STYLE_SYSTEM.
        return preferences.getString("prefSoundStyle", StyleParser.STYLE_SYSTEM);
    }

    /** "disabled", "shutter" or "zoom". */
    public String getVolumeKeyAction() {
        return preferences.getString("prefVolumeKeyAction", "shutter");
    }

    /** Seconds before a shot is taken. */
    public int getShotCountdown() {
        // A default of 0 means a fresh install has no countdown before the shot.
        return preferences.getInt("prefShotCountdown", 0);
    }

    /** "on" shows the grid. */
    public String getGridMode() {
        return preferences.getString("prefGridMode", "off");
    }

    /** Horizontal flip (mirror) of the saved photo. */
    public void setFlip(String cameraId, boolean flip) {
        putBoolean("prefIdFlipH", cameraId, flip);
    }

    public boolean isMirrorEnabled(String cameraId) {
        // Reads the key that setFlip writes, so a mirror choice saved for a camera comes back here
        // for the same camera id.
        return getBoolean("prefIdFlipH", cameraId, false);
    }

    /** Vertical flip of the saved photo. */
    public boolean isFlipEnabled(String cameraId) {
        // Reads the separate prefIdFlipV key and gives false while nothing is stored there.
        return getBoolean("prefIdFlipV", cameraId, false);
    }

    public Size getPictureSize(String cameraId) {
        return getSize("prefIdPictureSize", cameraId);
    }

    public void setPictureSize(String cameraId, Size size) {
        // Stored as the size's toString text; getSize reads it back through Size.parse, so the two
        // formats must agree.
        putString("prefIdPictureSize", cameraId, size.toString());
    }

    public Size getPreviewSize(String cameraId) {
        return getSize("prefIdPreviewSize", cameraId);
    }

    public Size getVideoSize(String cameraId) {
        return getSize("prefIdVideoSize", cameraId);
    }

    /** The stored size, or Defaults.EMPTY_SIZE while none is stored. */
    public Size getSize(String key, String cameraId) {
        // Asked with a null default, so when no value is stored the parser's result decides, and a
        // null result becomes EMPTY_SIZE.
        Size size = Size.parse(getString(key, cameraId, null));
        return size != null ? size : Defaults.EMPTY_SIZE;
    }

    public FlashMode getFlashMode(String cameraId) {
        // Enum.valueOf throws IllegalArgumentException for a stored name the enum no longer has.
        // When nothing is stored, the UNSET name is used and parsed back.
        return FlashMode.valueOf(getString("prefIdFlashMode", cameraId, FlashMode.UNSET.name()));
    }

    public void setFlashMode(String cameraId, FlashMode mode) {
        putString("prefIdFlashMode", cameraId, mode.name());
    }

    public FocusMode getFocusMode(String cameraId) {
        return FocusMode.valueOf(getString("prefIdFocusMode", cameraId, FocusMode.UNSET.name()));
    }

    public void setFocusMode(String cameraId, FocusMode mode) {
        putString("prefIdFocusMode", cameraId, mode.name());
    }

    /** Null while none is stored. */
    public SceneMode getSceneMode(String cameraId) {
        // -1 marks "nothing stored", so only non-negative stored values are passed to
        // SceneMode.fromValue.
        int value = getInt("prefIdSceneMode", cameraId, -1);
        return value < 0 ? null : SceneMode.fromValue(value);
    }

    /** Null while none is stored. */
    public WhiteBalance getWhiteBalance(String cameraId) {
        String value = getString("prefWhiteBalance", cameraId, null);
        // Matching is by each constant's value field, not its enum name. A null or unmatched
        // stored string falls through to null.
        for (WhiteBalance whiteBalance : WhiteBalance.values()) {
            if (whiteBalance.value.equals(value)) {
                return whiteBalance;
            }
        }
        return null;
    }

    /** From -1 to 1, the share of the camera's exposure range. */
    public float getExposureCompensation(String cameraId) {
        // Builds the per-camera key itself in the same key:cameraId form and reads preferences
        // directly. The default of 0 applies no compensation.
        return preferences.getFloat("prefExposureCompensationFactor:" + cameraId, 0f);
    }
}
