/*
 * Base for video controllers. start sets state 0, registers focusCallback with focusController
 * (which must already be set), creates a MediaRecorder and a worker-thread handler; stop resets
 * and releases the recorder and drops pending work. The callback maps focus lock to the focus
 * controller's beginCapture, timeout to finishRecording, cancel to beginRecording and done to a
 * session shutdown. isReady is true only in state 1.
 */
package app.camera.controller;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import camera.CameraApi;
import common.Size;
import app.camera.module.ControllerProvider;
import app.promo.AppComponent;
import util.ListenerList;

public abstract class BaseVideoController implements VideoController {
    private Handler mainHandler = new Handler(Looper.myLooper());

    public AppComponent session;
    public Handler handler;

    public CameraApi camera;
    public FocusController focusController;
    public MediaRecorder recorder;
    /**
     * Null until start sets 0; isInState unboxes it, so it needs start first.
     */
    public Integer state;

    public Size size;
    public long startTime;

    /**
     * Never written in this class.
     */
    public boolean ready;

    /**
     * Recorder data.
     */
    public int orientationHint;
    public String outputPath;


    public ListenerList<RecordingCallback> recordingCallbacks = new ListenerList<>();

    @Override
    public boolean isReady() {
        return isInState(1);
    }

    @Override
    public void cancelFocus() {

    }

    @Override
    public void onSurfaceChanged(int width, int height) {

    }


    @Override
    public void attach(AppComponent component, ControllerProvider provider) {
        this.session = component;
        this.camera = component.getCameraApi();
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void updateFocusMode() {

    }

    public abstract void beginRecording();

    @Override
    public void onPause() {

    }

    /**
     * A new recorder is created on every start; stop nulls it, so stopping twice does not release
     * it twice.
     */
    @Override
    public void start() {
        // set initial state
        setState(0);

        // set callback for focus
        focusController.setPictureController(focusCallback);
        // start recorder
        recorder = new MediaRecorder();

        handler = new Handler(session.getWorkerThread().getLooper());
    }

    @Override
    public synchronized void stop() {
        // stop recorder
        if (recorder != null) {
            // reset comes before release, and the field is nulled so later stops skip this block.
            recorder.reset();
            recorder.release();
            recorder = null;
        }

        //stop handler
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onCameraOpened() {

    }

    public abstract void finishRecording();

    public synchronized boolean isInState(int s) {
        return state == s;
    }

    public synchronized void setState(int s) {
        state = s;
    }

    /**
     * Size starts at 0x0 rather than null.
     */
    public BaseVideoController() {
        size = new Size(0, 0);
    }



    /**
     * Focus callback
     */
    public FocusController.FocusCallback focusCallback = new FocusController.FocusCallback() {
        @Override
        public void onFocusStart() {

        }

        @Override
        public void onFocusStateChanged(int state) {

        }

        @Override
        public void onFocusLocked() {
            // The recording controller reacts to a lock by starting the focus controller's
            // capture.
            focusController.beginCapture();
        }

        @Override
        public void onFocusTimeout() {
            finishRecording();
        }

        @Override
        public void onFocusCancelled() {
            beginRecording();
        }

        @Override
        public void onFocusDone() {
            session.onShutdown();
        }
    };

}
