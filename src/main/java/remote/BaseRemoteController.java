/*
 * Relays the detector's two outcomes, a detection and an error, to every registered
 * DetectionListener in turn. It implements the same interface it fans out to, so it can be the
 * detector's listener and the page's source at once. The active flag and overlay are only stored
 * here.
 */
package remote;

import android.view.View;

import app.audio.detect.DetectionController;
import app.audio.detect.DetectionListener;
import util.ListenerList;
import util.ListenerList.ListenerIterator;

/**
 * The whistle remote: while active it hears the detector and hands each detection on to its
 * listeners (the camera page).
 */
public class BaseRemoteController implements DetectionListener {
    public boolean active;
    public DetectionController detector = new DetectionController();
    /** The preview overlay the remote works over. */
    public View overlay;
    public ListenerList<DetectionListener> listeners = new ListenerList<>();

    @Override
    public void onDetected() {
        for (ListenerIterator it = new ListenerIterator(listeners); it.hasNext(); ) {
            ((DetectionListener) it.next()).onDetected();
        }
    }

    @Override
    public void onError() {
        for (ListenerIterator it = new ListenerIterator(listeners); it.hasNext(); ) {
            ((DetectionListener) it.next()).onError();
        }
    }
}
