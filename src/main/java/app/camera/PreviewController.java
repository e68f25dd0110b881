/*
 * Owns the preview SurfaceView and ties camera opening to its surface lifecycle. attachToContainer
 * creates the view, and start places it in the container and registers SurfaceCallback. An
 * OpenCameraTask is posted on the session handler either at once, when a surface already exists,
 * or from surfaceCreated. The ready flag, shared by the callback and start, records whether a
 * surface is live, and stop unregisters the callback and clears it.
 */
package app.camera;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.pridatia.hdphoto.filterphoto.App;

import app.camera.controller.BasicPreviewController;
import app.camera.controller.CameraController;
import cameracore.CameraSessionImpl;
import app.camera.core.OpenCameraTask;
import util.ListenerList;
import app.camera.view.PreviewSurface;

/**
 * Shows the preview in a SurfaceView and opens the camera once its surface exists.
 */
public class PreviewController extends BasicPreviewController {
    public SurfaceHolder surfaceHolder;
    public SurfaceCallback surfaceCallback;

    public PreviewController() {
        surfaceCallback = new SurfaceCallback();
    }

    private class PreviewSurfaceView extends PreviewSurface {
        PreviewSurfaceView() {
            // Uses the application-wide context from App, not the container's context.
            super(App.appContext);
        }

        @Override
        public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
            super.onSizeChanged(width, height, oldWidth, oldHeight);
        }
    }

    public class SurfaceCallback implements SurfaceHolder.Callback {

        public boolean ready = false;

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Size changes reach the session's listeners only while the camera is open, and each
            // listener must be a CameraController.
            CameraSessionImpl sessionImpl = (CameraSessionImpl) camera;
            if (sessionImpl.isOpen()) {
                ListenerList.ListenerIterator iterator = new ListenerList.ListenerIterator(sessionImpl.listeners);
                while (iterator.hasNext()) {
                    ((CameraController) iterator.next()).onSurfaceChanged(width, height);
                }
            }
        }

        @Override
        public synchronized void surfaceCreated(SurfaceHolder holder) {
            // Set before posting the open task. start reads this flag to decide whether to post
            // the task itself.
            ready = true;
            try {
                CameraSessionImpl sessionImpl = (CameraSessionImpl) camera;
                // OpenCameraTask runs on the session handler, not on the thread that delivers this
                // callback.
                sessionImpl.handler.post(new OpenCameraTask(sessionImpl));
            } catch (Exception ex) {
                ex.getMessage();
            }
        }

        @Override
        public synchronized void surfaceDestroyed(SurfaceHolder holder) {
            ready = false;
        }
    }

    @Override
    public void attachToContainer(ViewGroup container) {
        this.container = container;
        // The view is only created here and start adds it to the container. The casts in start and
        // stop require it to be a SurfaceView.
        view = new PreviewSurfaceView();
        this.container = container;
    }

    @Override
    public void start() {
        camera = session.getCameraApi();

        // Clearing the container first leaves the preview view as its only child.
        container.removeAllViews();
        container.addView(view);

        surfaceHolder = ((SurfaceView) view).getHolder();
        surfaceHolder.addCallback(surfaceCallback);

        // An existing surface will not report surfaceCreated again, so the open task is posted
        // here directly.
        if (surfaceCallback.ready) {
            try {
                CameraSessionImpl sessionImpl = (CameraSessionImpl) camera;
                sessionImpl.handler.post(new OpenCameraTask(sessionImpl));
            } catch (Exception ex) {
                ex.getMessage();
            }
        } else {
            // With no surface yet, the callback is removed and added again so it is registered for
            // the coming surfaceCreated.
            surfaceHolder.removeCallback(surfaceCallback);
            surfaceHolder.addCallback(surfaceCallback);
        }
    }

    @Override
    public void stop() {
        ((SurfaceView) view).getHolder().removeCallback(surfaceCallback);
        // The surface's end is no longer heard, so the next start waits for surfaceCreated.
        surfaceCallback.ready = false;
    }

}
