/*
 * Maps a stored sound-style string to SoundPlayer's int style. Only an exact beep match gives
 * STYLE_BEEP, while null or any other text gives STYLE_SYSTEM.
 */
package app.settings2;

/**
 * Sound style values, as stored under "prefSoundStyle" and listed in soundStylesValues.
 */
public class StyleParser {
    public static final String STYLE_SYSTEM = "system";
    public static final String STYLE_BEEP = "beep";

    /** The SoundPlayer style of a stored value; the system sounds for an unknown one. */
    public static int parse(String style) {
        return STYLE_BEEP.equals(style) ? app.sound.SoundPlayer.STYLE_BEEP : app.sound.SoundPlayer.STYLE_SYSTEM;
    }
}
