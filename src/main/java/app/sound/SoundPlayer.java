/*
 * Plays camera sounds through a Session built for one style. The system style loads the platform
 * shutter and focus sounds into a MediaActionSound, and the beep style opens a ToneGenerator on
 * the system stream at full volume. play picks the shutter or the short sound from the id, and
 * release frees whichever player exists, after which play does nothing.
 */
package app.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaActionSound;
import android.media.ToneGenerator;

/**
 * The camera's sounds in one of two styles: the system camera sounds, or plain beeps.
 */
public class SoundPlayer {
    public static final int STYLE_SYSTEM = 0;
    public static final int STYLE_BEEP = 1;
    /** The sound id of the shutter; Session.play gives every other id the short sound. */
    public static final int SOUND_SHUTTER = 3;

    public static Session create(Context context, int style) {
        return new Session(style);
    }

    public static class Session {
        public MediaActionSound actionSound;
        public ToneGenerator toneGenerator;

        public Session(int style) {
            if (style == STYLE_BEEP) {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, ToneGenerator.MAX_VOLUME);
            } else {
                actionSound = new MediaActionSound();
                // Loading both sounds up front lets the first play start without waiting for a
                // load.
                actionSound.load(MediaActionSound.SHUTTER_CLICK);
                actionSound.load(MediaActionSound.FOCUS_COMPLETE);
            }
        }

        public void play(int sound) {
            if (actionSound != null) {
                actionSound.play(sound == SOUND_SHUTTER ? MediaActionSound.SHUTTER_CLICK : MediaActionSound.FOCUS_COMPLETE);
            } else if (toneGenerator != null) {
                // Each tone lasts 150 ms: the acknowledge tone for the shutter and a short beep
                // for any other id.
                toneGenerator.startTone(sound == SOUND_SHUTTER ? ToneGenerator.TONE_PROP_ACK : ToneGenerator.TONE_PROP_BEEP, 150);
            }
        }

        public void release() {
            if (actionSound != null) {
                actionSound.release();
                // Nulling each field after release makes a second release, or a later play, a
                // no-op.
                actionSound = null;
            }
            if (toneGenerator != null) {
                toneGenerator.release();
                toneGenerator = null;
            }
        }
    }
}
