/*
 * Wraps closing a session in a Runnable so it can be posted to a handler. run() releases the
 * device and marks the session closed.
 */
package camera;

import cameracore.CameraSessionImpl;

/**
 * Closes the session's camera on the thread it is posted to.
 */
public class CloseCameraTask implements Runnable {
    public final CameraSessionImpl session;

    public CloseCameraTask(CameraSessionImpl session) {
        this.session = session;
    }

    @Override
    public void run() {
        session.close();
    }
}
