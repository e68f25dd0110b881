/*
 * Callbacks that DetectionController forwards: one for a detection, one for a recorder that failed
 * to open.
 */
package app.audio.detect;

public interface DetectionListener {
    void onDetected();
    void onError();
}
