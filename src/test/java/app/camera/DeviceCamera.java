/*
 * Shadows android.hardware.Camera for Robolectric tests that list it in their Config shadows.
 * addCameras registers two cameras before a screen opens one. getParameters adds the device keys
 * on its first call, for the camera opened last. autoFocus then answers with a delayed focus
 * success, and takePicture answers with a generated JPEG. The focusRuns counter is shared between
 * autoFocus and its posted callback, so only the newest run reports.
 */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * The device's cameras, for the start and the tests: ShadowCamera doing what a phone's camera
 * does and the shadow does not. The keys every camera reports, zoom, white balance and exposure,
 * a flash on the back camera only; a focus run ends with success a moment after it was asked
 * for; a picture is a JPEG at the picture size (top half red, bottom half blue); each camera
 * keeps its sensor's orientation whatever the display's.
 */
@Implements(Camera.class)
public class DeviceCamera extends ShadowCamera {
    @RealObject Camera self;
    /**
     * Counts autoFocus calls. Each run keeps its own number, and tests read the counter to see how
     * many runs began.
     */
    int focusRuns;

    /** A back camera with its sensor at 90 and a front one at 270, as on most phones. */
    public static void addCameras() {
        // Drops any cameras registered earlier, so repeated calls leave exactly ids 0 and 1.
        clearCameraInfo();
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Id 0 gets facing 0, the back-facing constant, and id 1 gets facing 1, the
            // front-facing one.
            info.facing = id;
            info.orientation = id == 0 ? 90 : 270;
            addCameraInfo(id, info);
        }
    }

    @Implementation
    @Override
    protected Camera.Parameters getParameters() {
        Camera.Parameters parameters = super.getParameters();
        // The first call is the open's, for the camera just opened.
        if (parameters.get("jpeg-quality") == null) {
            // Appends the keys to the flattened string and parses the whole back, so the keys the
            // shadow already had are kept alongside the new ones.
            parameters.unflatten(parameters.flatten() + ";jpeg-quality=95;horizontal-view-angle=60;vertical-view-angle=45"
                    + ";zoom-supported=true;max-zoom=2;zoom-ratios=100,150,200;zoom=0"
                    + ";flash-mode=off;flash-mode-values=off,auto,on,torch;whitebalance=auto"
                    + ";whitebalance-values=auto,daylight,cloudy-daylight,fluorescent,incandescent"
                    + ";min-exposure-compensation=-4;max-exposure-compensation=4");
            // The camera's info is looked up by getLastOpenedCameraId. A front-facing camera loses
            // both flash keys, so it reports no flash.
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(getLastOpenedCameraId(), info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                parameters.remove("flash-mode");
                parameters.remove("flash-mode-values");
            }
        }
        return parameters;
    }

    @Implementation
    @Override
    protected void setDisplayOrientation(int degrees) {
        // The display's turn is the device's business: the camera's info keeps its sensor's.
    }

    @Implementation
    @Override
    protected void autoFocus(Camera.AutoFocusCallback callback) {
        // The shadow's own autoFocus records the request first, and the posted check reads that
        // record through hasRequestedAutoFocus.
        super.autoFocus(callback);
        int run = ++focusRuns;
        // As a device does, on the looper of the thread that asked; a run cancelled or followed by
        // another ends with no call.
        new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper()).postDelayed(() -> {
            if (run == focusRuns && hasRequestedAutoFocus()) {
                // Reports success (true) with the real camera object, as a device's callback
                // receives it.
                invokeAutoFocusCallback(true, self);
            }
        }, 100);
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        // The shutter callback is called before the picture is built, as on a device.
        if (shutter != null) {
            shutter.onShutter();
        }
        // Read through self, so the size comes from the parameters this shadow's getParameters
        // returns.
        Camera.Size size = self.getParameters().getPictureSize();
        Bitmap picture = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // Rows from height / 2 downward are painted blue. At 640x480, rows 240 to 479 are blue and
        // rows 0 to 239 stay red.
        new Canvas(picture).drawRect(0, size.height / 2, size.width, size.height, blue);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Compressed at quality 90 into memory; no file is written.
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // The raw callback is never called. The JPEG reaches its callback on the calling thread
        // before takePicture returns.
        if (jpeg != null) {
            jpeg.onPictureTaken(out.toByteArray(), self);
        }
    }
}
