/*
 * Sends an open failure on to the handler's thread: run() has the session tell every page callback
 * which camera failed.
 */
package cameracore;

/**
 * Posted on the session's handler when the camera could not be opened.
 */
public class OpenFailedRunnable implements Runnable {
    public final CameraSessionImpl session;

    public OpenFailedRunnable(CameraSessionImpl session) {
        this.session = session;
    }

    @Override
    public void run() {
        session.notifyError(1);
    }
}
