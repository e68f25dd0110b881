/*
 * Opens a mono 16-bit PCM capture device on its own thread and shares it with a worker thread
 * through a byte buffer and some flags. run finds a device through createAudioRecord and starts
 * the first sample rate and source combination that initializes. It does this while holding this
 * object's lock, which the controller's stop path and the worker's flag check also take. If no
 * combination works, the callback, which must be a DetectionController, gets onError.
 */
package app.audio.detect;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class AudioRecorder extends Thread {

  public static String TAG = AudioRecorder.class.getCanonicalName();
  /**
   * Tried in this order, so 44100 Hz wins whenever the device accepts it.
   */
  public static int[] SAMPLE_RATES = new int[] { 44100, 48000, 22050, 11025, 16000, 8000 };

  public AudioRecord audioRecord;
  public  int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
  public  int channelConfig = AudioFormat.CHANNEL_IN_MONO;
  /**
   * Sizes the read buffer; createAudioRecord's local bufferSize shadows this field, so the
   * device's minimum size never changes it.
   */
  public  int bufferSize = 2048;
  public  int sampleRate = 44100;
  /**
   * The controller writes this after start while the worker reads it on each pass; the
   * constructor's 3 is replaced, e.g. sensitivity 0.9 gives 100 - 90 + 3 = 13.
   */
  public  volatile int silenceThreshold; // compliments DetectionSensitivity control
  public  byte[] buffer;
  public volatile boolean recording;

  public AudioRecord createAudioRecord() {
    for (int sampleRate : SAMPLE_RATES) {
      for (short audioFormat : new short[] {
          AudioFormat.ENCODING_PCM_16BIT}) {
        for (short channelConfig : new short[] {
            AudioFormat.CHANNEL_IN_MONO}) {
          for (short audioSource : new short[] {
              MediaRecorder.AudioSource.DEFAULT,
              MediaRecorder.AudioSource.MIC,
              MediaRecorder.AudioSource.CAMCORDER }) {
            try {
              int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);

              if (bufferSize == AudioRecord.ERROR_BAD_VALUE) {
                continue;
              }

              AudioRecord recorder = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);

              // The first combination that initializes wins; any other is released so the device
              // is free for the next try.
              if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                this.audioFormat = audioFormat; // cache valid values for buffer size calculations
                this.sampleRate = sampleRate;
                return recorder;
              }
              recorder.release();
            } catch (Exception e) {
              // Try the next configuration.
            }
          }
        }
      }
    }
    try {
      throw new RuntimeException("Failed to find an audio record");
    } catch (Exception e) {
      e.getMessage();
    }
    // Reached only when every combination failed; run treats null as failure.
    return null;
  }

  @Override
  public void run() {
    boolean failed = false;
    synchronized (this) {
      try {
        int buffSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        audioRecord = createAudioRecord();
        if (audioRecord != null) {
          audioRecord.startRecording();
          recording = true;
        }
        else {
          failed = true;
        }
      }
      catch (Exception e) {
        e.getMessage();
      }
    }
    // Reported once the lock is let go: onError's stopDetection takes the controller lock, which a
    // stopDetection on another thread holds while it waits for this one.
    if (failed) {
      ((DetectionController) callback).onError();
    }
  }

  public RecorderCallback callback;
  public interface RecorderCallback {
  }

  public AudioRecorder(RecorderCallback callback) {
    this.callback = callback;
    buffer = new byte[bufferSize];
    silenceThreshold = 3;
  }

}
