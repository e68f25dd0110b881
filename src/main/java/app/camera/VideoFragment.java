/*
 * Camera page for video. initCameraHelpers installs the Camera1 controller, the preview
 * controller, RecorderPlugin and CameraFocusController after the base helpers. configureParameters
 * adjusts the focus mode and preview format on top of the base settings. onCreateView inflates the
 * module layout and routes key events to this fragment.
 */
package app.camera;

import android.annotation.TargetApi;
import android.graphics.ImageFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pridatia.hdphoto.filterphoto.App;
import com.pridatia.hdphoto.filterphoto.R;

import app.camera.core.BaseSettings;
import cameracore.CameraCapabilities;
import cameracore.CameraCapabilities.FocusMode;
import cameracore.CameraSessionImpl;
import app.camera.module.VideoModule;

import java.util.TreeSet;

/**
 * Video module that plugs in the Camera1 helpers and the recording plugin.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class VideoFragment extends VideoModule {

    @Override
    public synchronized void configureParameters(BaseSettings settings) {
        // The base configuration runs first, so the overrides below win.
        super.configureParameters(settings);
        String cameraId = ((CameraSessionImpl) cameraController).cameraId;
        CameraCapabilities capabilities = ((CameraSessionImpl) cameraController).capabilities;

        // A saved continuous-picture focus mode is switched to continuous-video, but only when the
        // camera supports that mode.
        if (App.getSettingsStore().getFocusMode(cameraId) == FocusMode.CONTINUOUS_PICTURE
                && capabilities.supportsFocusMode(FocusMode.CONTINUOUS_VIDEO)) {
            settings.focusMode = FocusMode.CONTINUOUS_VIDEO;
        }

        // NV21 is chosen only when the camera lists it; otherwise the previewFormat set by the
        // base stays.
        if (new TreeSet<>(capabilities.previewFormats).contains(ImageFormat.NV21)) {
            settings.previewFormat = ImageFormat.NV21;
        }

    }

    @Override
    public void initCameraHelpers() {
        super.initCameraHelpers();
        // Initialize the helpers
        cameraController = new CameraController(context);
        previewController = new PreviewController();
        videoPlugin = new RecorderPlugin();
        focusPlugin = new CameraFocusController();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.camera_module_main, root, false);
        bindViews(view);

        // The view must be focusable in touch mode and hold focus for its key listener to receive
        // key events.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(this);

        return view;
    }
}
