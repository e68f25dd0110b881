/*
 * Drives one camera from opening to a running preview. A subclass's open() posts OpenedRunnable or
 * OpenFailedRunnable to the handler, which calls onOpened or notifyError. onOpened makes the
 * preview settings active, gives the settings to the page callbacks, hands the camera to each
 * controller, resets the focus controllers and then reports the start. state is read and written
 * only under the instance lock. Controllers and page callbacks are kept in two separate listener
 * lists.
 */
package cameracore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

import app.camera.controller.BaseFocusController;
import app.camera.controller.CameraController;
import app.camera.core.BaseSettings;
import app.camera.core.CameraDevice;
import app.promo.AppComponent;
import camera.CameraApi;
import util.ListenerList;
import util.ListenerList.ListenerIterator;

/**
 * One camera session: opens the camera, loads its settings and starts the preview through its
 * controllers. States: 0 closed, 1 failed, 2 opened, 3 configured, 4 started.
 * The camera work runs on {@link #handler}; the page reaches the session through its callbacks.
 */
public abstract class CameraSessionImpl implements CameraApi {
    public Context context;
    public CameraDevice device;
    public String cameraId;
    public app.camera.CameraCapabilities capabilities;
    public Handler handler;
    public int state;
    /** The controllers; they hear of the open, of surface changes and start the preview. */
    public ListenerList<CameraSession.Listener> listeners = new ListenerList<>();
    public ListenerList<CameraApi.CameraCallback> callbacks = new ListenerList<>();
    public BaseSettings previewSettings;
    public BaseSettings pictureSettings;
    public BaseSettings videoSettings;
    /** The settings applied to the camera; focus works in the preview's, capture in the picture's. */
    public BaseSettings settings;
    public BaseSettings focusSettings;
    public BaseSettings captureSettings;
    public boolean initialized;
    public WeakReference<AppComponent> hostRef;
    public Handler workerHandler;
    public Handler mainHandler;

    public CameraSessionImpl(Context context) {
        this.context = context;
        // The handler runs on the main looper, so posted work such as restartPreview's runs on the
        // UI thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /** Opens the camera with cameraId; posts OpenedRunnable or OpenFailedRunnable. */
    public abstract void open();

    /**
     * The subclass makes the three settings from the camera first; here they become the active
     * ones and the page loads its choices into them.
     */
    public void configure() {
        // The general and focus settings share the preview object, so a change made through one
        // shows in the other; capture uses the picture settings.
        settings = previewSettings;
        focusSettings = previewSettings;
        captureSettings = pictureSettings;
        // The state is set before the callbacks run, so a callback that checks isOpen() already
        // sees an open session.
        setState(3);
        // Passed in this order: preview, picture, video; callbacks read them by index.
        BaseSettings[] loaded = {previewSettings, pictureSettings, videoSettings};
        for (ListenerIterator it = new ListenerIterator(callbacks); it.hasNext(); ) {
            ((CameraApi.CameraCallback) it.next()).onSettingsLoaded(loaded);
        }
    }

    /**
     * The open sequence after open(): settings loaded, then the controllers drop what they held
     * of the last camera (onPause) and take this one (onCameraOpened), then the preview starts.
     */
    public void onOpened() {
        // State 2 comes first so isOpen() is already true while configure runs its callbacks.
        setState(2);
        configure();
        for (ListenerIterator it = new ListenerIterator(listeners); it.hasNext(); ) {
            CameraController controller = (CameraController) it.next();
            // onPause comes before onCameraOpened, so each controller drops what it held of the
            // last camera before it takes this one.
            controller.onPause();
            controller.onCameraOpened();
        }
        // State 4 is set only after every focus controller is reset, and the host and the page
        // hear of the start only after that.
        startPreview();
        setState(4);
        // hostRef is weak, so a host that was never set or is already collected is skipped.
        AppComponent host = hostRef == null ? null : hostRef.get();
        if (host != null) {
            host.onStartup();
        }
        for (ListenerIterator it = new ListenerIterator(callbacks); it.hasNext(); ) {
            ((CameraApi.CameraCallback) it.next()).onStarted();
        }
    }

    public void startPreview() {
        for (ListenerIterator it = new ListenerIterator(listeners); it.hasNext(); ) {
            Object controller = it.next();
            // Only focus controllers take part; any other listener is passed over.
            if (controller instanceof BaseFocusController) {
                ((BaseFocusController) controller).resetToPreview();
            }
        }
    }

    public synchronized void setState(int state) {
        this.state = state;
    }

    public synchronized boolean isOpen() {
        // Opened (2), configured (3) and started (4) count as open; closed (0) and failed (1) do
        // not.
        return state >= 2;
    }

    public void notifyError(int code) {
        for (ListenerIterator it = new ListenerIterator(callbacks); it.hasNext(); ) {
            ((CameraApi.CameraCallback) it.next()).onError(cameraId);
        }
    }

    /** Reloads the settings and starts the preview again with them. */
    public void restartPreview() {
        // The work runs later on the handler, and the session may close in the meantime; the
        // isOpen check then skips the whole restart.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isOpen()) {
                    // Follows onOpened's order: stop, configure so callbacks reload their choices,
                    // reset focus controllers, then mark started.
                    device.stopPreview();
                    configure();
                    startPreview();
                    setState(4);
                }
            }
        });
    }

    /** Writes the active settings to the camera without stopping the preview. */
    public void update() {
        for (ListenerIterator it = new ListenerIterator(listeners); it.hasNext(); ) {
            Object controller = it.next();
            if (controller instanceof BaseFocusController) {
                ((BaseFocusController) controller).resumeFocus();
            }
        }
    }

    /** A controller is held once, however often it is added. */
    public void addController(CameraController controller) {
        // The check keeps one controller from being told of each open and each focus reset more
        // than once.
        if (!listeners.contains(controller)) {
            listeners.add(controller);
        }
    }

    /** Releases the camera. */
    public synchronized void close() {
        // Synchronized like setState and isOpen, so a thread asking isOpen sees the session either
        // still open or closed.
        device.release();
        setState(0);
    }
}
