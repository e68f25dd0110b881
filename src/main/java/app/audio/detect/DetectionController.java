/*
 * Starts and stops a recorder thread and a detection worker as one pair, and forwards the worker's
 * detections and the recorder's failure to an optional listener. startDetection, stopDetection and
 * setDetecting change state under this object's lock, and running tells whether a pair exists.
 */
package app.audio.detect;

public class DetectionController implements
    AudioRecorder.RecorderCallback,
    DetectionListener {

  public AudioRecorder recorder;
  public DetectionWorker worker;
  public boolean running = false;

  public synchronized boolean isRunning() {
    return running;
  }

  public DetectionListener listener = null;

  public float sensitivity = 0.9F;

  public synchronized void setDetecting(boolean enabled) {
    if (running) {
      worker.resetHistory();
      worker.detecting = enabled;
    }
  }

  public synchronized void startDetection() {
    if (running) {
      return;
    }

    recorder = new AudioRecorder(this);
    recorder.start();
    // With the default sensitivity this is 100 - (int)(0.9 * 100) + 3 = 13; a higher sensitivity
    // lowers the silence cutoff.
    recorder.silenceThreshold = 100 -
        (int) (sensitivity * 100) + 3;

    worker = new DetectionWorker(recorder);
    worker.listener = this;
    worker.start();
    // This also refills the history; the worker reads audio but scores nothing until
    // setDetecting(true) is called.
    worker.setSensitivity(sensitivity);

    running = true;

  }

  public void stopDetection() {
    synchronized (this) {
      setDetecting(false);

      if (recorder != null) {
        // Stopping the device and clearing recording under the recorder's lock means the worker's
        // next flag check sees false.
        synchronized (recorder) {
          try {
            if (recorder.audioRecord != null) {
              recorder.audioRecord.stop();
              recorder.audioRecord.release();
            }

            recorder.audioRecord = null;
            recorder.recording   = false;

          } catch (Exception e) {
            e.getMessage();
          }
        }
        recorder = null;
      }
      if (worker != null) {
        worker.running = false;
        worker = null;
      }

      running = false;
    }
  }

  @Override
  public void onError() {
    stopDetection();
    if (listener != null) listener.onError();
  }

  @Override
  public void onDetected() {
    if (listener != null) listener.onDetected();
  }

}
