/*
 * Sends a successful open on to the handler's thread: run() calls onOpened, which configures the
 * session, hands the camera to the controllers and starts the preview.
 */
package cameracore;

/**
 * Posted on the session's handler once the camera is open and its capabilities are read.
 */
public class OpenedRunnable implements Runnable {
    public final CameraSessionImpl session;

    public OpenedRunnable(CameraSessionImpl session) {
        this.session = session;
    }

    @Override
    public void run() {
        session.onOpened();
    }
}
