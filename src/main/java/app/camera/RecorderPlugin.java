/*
 * Records from the session's Camera1 device with MediaRecorder. configureRecorder unlocks the
 * camera and sets the sources, format, size, rates, encoders, orientation and a timestamped output
 * file, and prepareRecorder must follow it. Releaser undoes this by resetting the recorder and
 * reconnecting the holder. The preview hooks switch between states 0 and 1 and never overwrite
 * states 2 or 3, which StartRecordingTask and StopRecordingTask use.
 */
package app.camera;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;

import com.pridatia.hdphoto.filterphoto.App;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.camera.controller.BaseVideoController;
import cameracore.CameraSessionImpl;
import cameracore.VideoProfiles;
import common.Constants;
import common.Size;
import settings.Defaults;

/**
 * Records video with MediaRecorder from the session's camera into the save folder. Ready (state 1)
 * once the preview runs; StartRecordingTask and StopRecordingTask drive the recording itself.
 */
public class RecorderPlugin extends BaseVideoController {

    /** Hands the camera back to the preview after a recording or a failed start. */
    public Releaser releaser = new Releaser();

    public class Releaser {
        public void release() {
            // release runs even when no recorder exists; the holder reconnects either way.
            if (recorder != null) {
                recorder.reset();
            }
            CameraHolder holder = (CameraHolder) ((CameraSessionImpl) camera).device;
            holder.reconnect();
        }
    }

    public RecorderPlugin() {
        super();
    }

    /**
     * The camera goes to the recorder with the camcorder profile of the chosen video size; the
     * orientation hint that StartRecordingTask set turns the video as the device is held. The
     * file is VID_<time>.mp4 in the save folder.
     */
    public void configureRecorder() {
        CameraSessionImpl session = (CameraSessionImpl) camera;
        CameraHolder holder = (CameraHolder) session.device;
        Camera device = holder.camera;
        // Camera.unlock hands the camera to MediaRecorder; needsReconnect marks that the holder
        // has to take it back later, as Releaser.release does.
        device.unlock();
        holder.needsReconnect = true;
        // reset clears any earlier configuration, so the setters below start from the initial
        // state.
        recorder.reset();
        recorder.setCamera(device);
        // MediaRecorder needs its sources before the output format, and the format before size,
        // rates and encoders; this order follows that rule.
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

        CamcorderProfile profile = VideoProfiles.getProfile(session.cameraId);
        Size videoSize = App.getSettingsStore().getVideoSize(session.cameraId);
        // The profile of the chosen size gives the bit rate and frame rate; else the best one.
        for (CamcorderProfile each : VideoProfiles.getProfiles(session.cameraId)) {
            Size eachSize = new Size(each.videoFrameWidth, each.videoFrameHeight);
            if (eachSize.matches(videoSize) || eachSize.swap().matches(videoSize)) {
                profile = each;
                break;
            }
        }
        // Only an empty saved size, one that matches Defaults.EMPTY_SIZE, takes the profile's
        // frame size; a non-empty size is kept even when no profile matched it.
        if (videoSize.matches(Defaults.EMPTY_SIZE) && profile != null) {
            videoSize = new Size(profile.videoFrameWidth, profile.videoFrameHeight);
        }
        size = videoSize;
        recorder.setVideoSize(videoSize.point.x, videoSize.point.y);
        // With no profile at all, the recorder falls back to 10000000 bps and 30 fps.
        recorder.setVideoEncodingBitRate(profile != null ? profile.videoBitRate : 10000000);
        recorder.setVideoFrameRate(profile != null ? profile.videoFrameRate : 30);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOrientationHint(orientationHint);

        File folder = Constants.saveFolder;
        folder.mkdirs();
        // Locale.US keeps the timestamp digits the same whatever the device locale.
        String name = "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4";
        outputPath = new File(folder, name).getPath();
        recorder.setOutputFile(outputPath);
    }

    /**
     * Must follow configureRecorder; exceptions from prepare go to the caller.
     */
    public void prepareRecorder() throws Exception {
        recorder.prepare();
    }

    /** The preview is starting again: not ready to record until it runs. */
    @Override
    public void beginRecording() {
        // These hooks never overwrite states 2 and 3.
        if (!isInState(2) && !isInState(3)) {
            setState(0);
        }
    }

    /** The preview runs: ready to record. */
    @Override
    public void finishRecording() {
        if (!isInState(2) && !isInState(3)) {
            setState(1);
        }
    }

    @Override
    public void unlockFocus() {
        // Unlike finishRecording, this sets state 1 from any state.
        setState(1);
    }
}
