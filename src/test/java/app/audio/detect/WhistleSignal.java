/*
 * Supplies test audio. samples builds a buffer of 16-bit little-endian samples, and play makes the
 * shadowed AudioRecord copy the current signal into every read. signal is volatile so a reading
 * thread sees an array the test assigns later.
 */
package app.audio.detect;

import java.util.Random;

import org.robolectric.shadows.ShadowAudioRecord;

/** The microphone of the whistle tests: it plays the current signal, 1024 samples every 5 ms. */
public class WhistleSignal {
    public static volatile byte[] signal = new byte[2048];

    /** 1024 16-bit samples at 44.1 kHz: a 2 kHz whistle, or white noise as loud. */
    public static byte[] samples(boolean tone) {
        byte[] bytes = new byte[2048];
        Random random = new Random(3);
        for (int i = 0; i < 1024; i++) {
            // The tone has amplitude 8000 at 2000 Hz sampled at 44100 Hz, about 22 samples per
            // cycle. The noise is uniform from -8000 to 7999, and the fixed seed gives the same
            // noise on every run.
            short value = (short) (tone ? 8000 * Math.sin(2 * Math.PI * 2000 * i / 44100.0) : random.nextInt(16000) - 8000);
            // The low byte comes first: 8000 is 0x1F40, stored as 0x40 then 0x1F.
            bytes[2 * i] = (byte) value;
            bytes[2 * i + 1] = (byte) (value >> 8);
        }
        return bytes;
    }

    /** Makes every AudioRecord read the current signal. */
    public static void play() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offset, int size, boolean blocking) {
                System.arraycopy(signal, 0, audioData, offset, size);
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    // The interrupt flag is restored so the reading thread can still see it and
                    // stop.
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
    }
}
