/*
 * Camera screen fragment built on CameraPhotoFragment. It inflates and binds the camera layout,
 * and after the base setup it swaps in this package's camera, preview, capture and focus
 * controllers. For each capture it records the capture time, then hands the JPEG bytes on for
 * processing.
 */
package app.camera;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pridatia.hdphoto.filterphoto.R;

import app.camera.module.CameraPhotoFragment;
import app.camera.module.ShowGallerySpinnerTask;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CameraFragment extends CameraPhotoFragment {
    @Override
    public synchronized void recordCaptureTime(Object data) {
        pictureCaptureTime = System.currentTimeMillis();
        // The capture time is what the shutter's debounce reads.
        startTime = pictureCaptureTime;
        if (isActive()) {
            // Posted at the front of the queue so the spinner task runs before messages already
            // waiting on the main handler. The data argument must be a byte array or the cast on
            // the next line fails.
            mainHandler.postAtFrontOfQueue(new ShowGallerySpinnerTask(this));
            processCapturedPhoto((byte[]) data);
        }
    }

    @Override
    public void initCameraHelpers() {
        super.initCameraHelpers();
        cameraController = new CameraController(context);
        previewController = new PreviewController();
        pictureController = new CaptureController();
        focusController = new CameraFocusController();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.camera_module_main, root, false);
        bindViews(view);

        // Focus in touch mode lets the inflated view keep focus, so key events reach this
        // fragment's OnKeyListener.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(this);

        return view;
    }
}
