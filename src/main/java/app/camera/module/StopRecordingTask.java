/*
 * Stops an active recording on the camera thread, reports the finished file to each recording
 * callback, then resets the recording UI on the main thread. The stop happens under the recorder
 * plugin's lock and only in state 2, which StartRecordingTask sets after a successful start. The
 * stop, its callbacks and any failure all end with the recorder released and the plugin in state
 * 1.
 */
package app.camera.module;

import android.util.Log;
import android.view.View;

import com.pridatia.hdphoto.filterphoto.R;

import app.camera.RecorderPlugin;
import app.camera.controller.VideoController;
import util.ListenerList;

import java.io.File;

public class StopRecordingTask implements Runnable {
    public final VideoModule module;

    public StopRecordingTask(VideoModule videoModule) {
        this.module = videoModule;
    }

    @Override
    public void run() {
        RecorderPlugin recorderPlugin = (RecorderPlugin) module.videoPlugin;
        synchronized (recorderPlugin) {
            if (recorderPlugin.isInState(2)) {
                try {
                    recorderPlugin.recorder.stop();
                    long currentTime = System.currentTimeMillis();
                    // Duration is wall-clock milliseconds since startTime. It goes to each
                    // callback together with the output file and the plugin's size.
                    long duration = currentTime - recorderPlugin.startTime;
                    ListenerList<VideoController.RecordingCallback> callbackList = recorderPlugin.recordingCallbacks;
                    if (callbackList == null) {
                        // A missing callback list throws a NullPointerException, which the first
                        // catch handles by deleting the output file as for a failed stop.
                        throw null;
                    }
                    ListenerList.ListenerIterator callbackIterator = new ListenerList.ListenerIterator(callbackList);

                    while (callbackIterator.hasNext()) {
                        VideoController.RecordingCallback recordedCallback = (VideoController.RecordingCallback) callbackIterator.next();
                        recordedCallback.onRecordingFinished(new File(recorderPlugin.outputPath), recorderPlugin.size, duration);
                    }

                    // The recorder is released only after every callback has run.
                    recorderPlugin.releaser.release();
                    recorderPlugin.ready = false;
                } catch (Exception e) {
                    e.getMessage();

                    // On an Exception the output file is deleted. A failed delete is only logged
                    // at verbose level, and the recorder is still released.
                    String recorded = recorderPlugin.outputPath;
                    if (!new File(recorded).delete()) {
                        StringBuilder deleteMessage = new StringBuilder();
                        deleteMessage.append("Could not delete ");
                        deleteMessage.append(recorded);
                        Log.v("BaseVideoPlugin", deleteMessage.toString());
                    }
                    recorderPlugin.releaser.release();
                    recorderPlugin.ready = false;
                } catch (Throwable th) {
                    // Throwables that are not Exceptions still release the recorder and reset the
                    // state. They then propagate, so the UI reset below is never posted.
                    recorderPlugin.releaser.release();
                    recorderPlugin.ready = false;
                    recorderPlugin.setState(1);
                    throw th;
                }
                // Reached after either the normal path or the Exception path, returning the plugin
                // to the state 1 that StartRecordingTask requires.
                recorderPlugin.setState(1);
            }
        }
        // Posted even when the plugin was not in state 2. It undoes each UI change
        // StartRecordingTask made and returns the camera state to 4.
        module.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                module.host.unlockUi();
                module.controlViews.remove(module.chronometerPanel);
                module.recordingTimer.stop();
                module.setShutterIcon(R.drawable.ic_action_start_recording);
                module.updateShutterIcon();
                module.chronometerPanel.setVisibility(View.GONE);
                module.setCameraState(4);
            }
        });
    }
}
