/*
 * Opens a legacy camera through a single process-wide CameraHolder and reads its parameters into a
 * CameraCapabilities. Listeners hear of the open first; OpenedRunnable is posted on the session
 * handler only after the capabilities exist. Any exception during open posts OpenFailedRunnable
 * and sets the session state instead. configure needs a successful open first, because it builds
 * its settings from the parameters and capabilities that open stores.
 */
package app.camera;

import android.content.Context;
import android.hardware.Camera;

import cameracore.CameraSession.Listener;
import cameracore.CameraSessionImpl;
import cameracore.OpenFailedRunnable;
import cameracore.OpenedRunnable;
import util.ListenerList;
import util.ListenerList.ListenerIterator;

public class CameraController extends CameraSessionImpl {

    /**
     * Written by open and read by configure, so it is null until an open has succeeded.
     */
    public Camera.Parameters parameters;

    public CameraController(Context context)
    {
        super(context);
        // The device is a singleton, so every controller shares one underlying Camera.
        this.device = CameraHolder.HolderSingleton.INSTANCE;
    }

    @Override
    public void open() {
        try {
            synchronized (this) {
            }
            CameraHolder cam = (CameraHolder)this.device;
            String str = this.cameraId;
            boolean isOpen = false;
            if (cam.camera != null) {
                isOpen = true;
            }
            // Any camera the holder already has is released first, since Camera.open throws a
            // RuntimeException when the camera is in use.
            if (isOpen) {
                cam.release();
            }
            cam.camera = Camera.open(Integer.parseInt(str));
            ListenerList<Listener> listeners = this.listeners;
            if (listeners == null) {
                throw null;
            }
            ListenerIterator it = new ListenerIterator(listeners);
            // Listeners hear about the open before the parameters are read. If reading them fails,
            // the failure path below posts OpenFailedRunnable.
            while (it.hasNext()) {
                ((Listener) it.next()).onCameraOpened(this.cameraId);
            }



            try {
                // An exception here or in building the capabilities is rethrown to the outer
                // catch, so the failure runnable is posted even though listeners were already told
                // of the open.
                this.parameters = ((CameraHolder)this.device).getParameters();

                this.capabilities = new CameraCapabilities(this.cameraId, this.parameters);

                this.handler.post(new OpenedRunnable(this));
            } catch (Exception ex) {
                ex.getMessage();
                throw ex;
            }
        } catch (Exception ex2 ) {
            ex2.getMessage();
            synchronized (this) {
                this.handler.post(new OpenFailedRunnable(this));
            }
            setState(1);
        }
    }

    @Override
    public void configure() {
        // Three separate settings objects come from the same inputs, so preview, picture and video
        // settings start identical and can then change independently.
        previewSettings = new CameraSettings(capabilities, parameters);
        pictureSettings = new CameraSettings(capabilities, parameters);
        videoSettings = new CameraSettings(capabilities, parameters);

        super.configure();
    }
}
