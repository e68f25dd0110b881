/*
 * Starts video recording on the camera thread, then updates the recording UI on the main thread.
 * Only a recorder plugin in state 1 is started. Any failure, or a plugin in another state, ends
 * with camera state 4 and no UI change.
 */
package app.camera.module;

import android.os.SystemClock;
import android.view.View;

import com.pridatia.hdphoto.filterphoto.R;

import app.camera.RecorderPlugin;
import app.camera.controller.VideoController;
import cameracore.CameraSessionImpl;
import app.camera.CameraUtils;
import common.DeviceInfo;
import util.ListenerList;

public class StartRecordingTask implements Runnable {
    public final VideoModule module;

   public StartRecordingTask(VideoModule videoModule) {
      this.module = videoModule;
   }

   @Override
   public void run() {
      RecorderPlugin recorderPlugin = ((RecorderPlugin) module.videoPlugin);
      boolean success = false;
      // StopRecordingTask locks the same plugin object, so the state check and every state change
      // below run as one step relative to a stop.
      synchronized (recorderPlugin) {
         if (recorderPlugin.isInState(1)) {

            try {
               // State 3 marks the set-up phase. It ends as 2 after a successful start, the only
               // state StopRecordingTask acts on, or back at 1 in the catch block.
               recorderPlugin.setState(3);
               // The hint comes from the camera capabilities and the device's current rotation in
               // degrees. It is copied into the camera settings so both hold the same value before
               // configureRecorder and prepareRecorder run.
               recorderPlugin.orientationHint = CameraUtils.getOrientationHint(((CameraSessionImpl)recorderPlugin.camera).capabilities, ((DeviceInfo)recorderPlugin.session.getDeviceInfo()).state.degrees);


               ((CameraSessionImpl)recorderPlugin.camera).settings.orientationHint = recorderPlugin.orientationHint;

               recorderPlugin.configureRecorder();
               recorderPlugin.prepareRecorder();
               // startTime is taken just before start(). StopRecordingTask subtracts it from its
               // own clock reading, so a start at 1000 ms and a stop at 6000 ms report 5000 ms.
               recorderPlugin.startTime = System.currentTimeMillis();
               recorderPlugin.recorder.start();
               recorderPlugin.setState(2);
               recorderPlugin.ready = true;
               ListenerList<VideoController.RecordingCallback> clip = recorderPlugin.recordingCallbacks;
               // A missing callback list raises a NullPointerException that the catch block
               // handles like any set-up failure.
               if (clip == null){
                  throw null;
               }

               ListenerList.ListenerIterator clipIterator = new ListenerList.ListenerIterator(clip);

               // Callbacks run on this thread while the lock is still held; VideoModule's listener
               // sets camera state 6 here.
               while (clipIterator.hasNext())
               {
                  VideoController.RecordingCallback callback = (VideoController.RecordingCallback) clipIterator.next();
                  callback.onRecordStart();
               }
               success = true;

            } catch (Exception e) {
               e.getMessage();

               // A failure in configure, prepare, start or the callbacks releases the recorder and
               // resets the plugin to state 1, leaving success false.
               recorderPlugin.releaser.release();
               recorderPlugin.setState(1);
            }
         } else {
            StringBuilder sb = new StringBuilder();
            sb.append("Video plugin not ready ");
            sb.append(recorderPlugin.state);
            sb.toString();
         }
      }
      if (success) {
         // View changes are posted to the main handler because this task runs on the camera
         // handler. The chronometer's base is the current elapsedRealtime, so it counts from zero.
         module.mainHandler.post(new Runnable() {
            @Override
            public void run() {
               module.host.lockUi();
               module.controlViews.add(module.chronometerPanel);
               module.setShutterIcon(R.drawable.ic_action_stop_recording);
               module.updateShutterIcon();
               module.chronometerPanel.setVisibility(View.VISIBLE);
               module.recordingTimer.setBase(SystemClock.elapsedRealtime());

                  module.recordingTimer.start();
            }
         });
      } else {
         // Reached by both the failure path and the not-ready path; only the camera state is
         // reset, and no view is touched.
         module.setCameraState(4);
      }
   }
}
