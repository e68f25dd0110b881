/*
 * Adds starting and stopping of the detector to the remote; the context is only stored.
 */
package remote;

import android.content.Context;

/**
 * Starts and stops the whistle detector behind the remote.
 */
public class RemoteController extends BaseRemoteController {
    public Context context;

    public RemoteController(Context context) {
        this.context = context;
    }

    public void start() {
        // Detection is started before it is switched on, the same order the detection tests use.
        detector.startDetection();
        detector.setDetecting(true);
    }

    /** Stops listening; the remote is inactive until started again. */
    public synchronized void stop() {
        detector.stopDetection();
        synchronized (detector) {
            detector.listener = null;
        }
        active = false;
        listeners.clear();
    }
}
