/*
 * Drives still capture on the old android.hardware.Camera API. onCameraOpened takes the
 * CameraHolder and sensor orientation from the session. onFocusFinished then posts a task that
 * computes the JPEG rotation, pushes it to the camera through applyParameters and calls
 * takePicture with this object as JPEG callback. onPictureTaken updates state, prepares the focus
 * controller, schedules a follow-up task and passes the bytes to each registered listener. The
 * camera calls the sound-playing shutter callback only when shutter sound is enabled.
 */
package app.camera;

import android.hardware.Camera;

import app.camera.controller.BaseControllerTask;
import app.camera.controller.BasePictureController;
import app.camera.controller.PictureController;
import app.camera.core.BaseSettings;
import cameracore.CameraSessionImpl;
import common.DeviceInfo;
import util.ListenerList;

public class CaptureController extends BasePictureController
        implements Camera.PictureCallback, Camera.PreviewCallback, Camera.ShutterCallback {
    public CameraHolder cameraHolder;

    /**
     * Reads fresh parameters from the holder, strips GPS data and applies the session's rotation.
     * With no camera held, getParameters returns null and the resulting exception is caught, so
     * nothing is applied.
     */
    public synchronized void applyParameters() {
        try {
            BaseSettings settings = ((CameraSessionImpl) camera).settings;
            final Camera.Parameters parameters = cameraHolder.getParameters();

            parameters.removeGpsData();
            parameters.setRotation(settings.rotation);

            if (cameraHolder.camera != null) {
                cameraHolder.camera.setParameters(parameters);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    @Override
    public void onCameraOpened() {
        // Must run before applyParameters or onFocusFinished, since both go through cameraHolder.
        cameraHolder = (CameraHolder) ((CameraSessionImpl) camera).device;
        sensorOrientation = ((CameraSessionImpl) camera).capabilities.orientation;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // If the session closed while the capture was in flight, the picture is dropped and no
        // listener is notified.
        if (!((CameraSessionImpl) this.camera).isOpen()) {
            return;
        }

        try {
            setState(1);
            focusController.prepareCapture();

            mainHandler.postDelayed(new BaseControllerTask(this), 10);
        } catch (Exception ex) {
            ex.getMessage();
        }

        // Listeners are notified even if the block above failed. Each must be a
        // PictureCallbackAdapter and gets the data before onShutter.
        ListenerList.ListenerIterator iterator = new ListenerList.ListenerIterator(listeners);
        while (iterator.hasNext()) {
            PictureController.PictureCallbackAdapter callback = ((PictureController.PictureCallbackAdapter) iterator.next());
            callback.onPictureData(data);
            callback.onShutter();
        }
    }

    @Override
    public void onShutter() {
        if (((CameraSessionImpl) camera).settings.shutterSoundEnabled) {
            session.getSoundPlayer().play(3);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
    }

    @Override
    public void onFocusFinished() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                CaptureController controller = CaptureController.this;

                try {
                    if (((CameraSessionImpl) controller.camera).isOpen()) {
                        controller.setState(3);
                        DeviceInfo deviceInfo = (DeviceInfo) controller.session.getDeviceInfo();
                        int jpegOrientation = CameraUtils.getJpegRotation(
                                ((CameraSessionImpl) controller.camera).capabilities,
                                deviceInfo.state.degrees);

                        // The rotation goes into the session settings as well because
                        // applyParameters reads it from there.
                        controller.jpegRotation = jpegOrientation;
                        ((CameraSessionImpl) controller.camera).settings.rotation = jpegOrientation;
                        controller.applyParameters();
                        // Passing this object as shutter callback makes the camera call onShutter,
                        // which plays the sound; otherwise only the JPEG callback is set.
                        if (((CameraSessionImpl) controller.camera).settings.shutterSoundEnabled) {
                            if (controller.cameraHolder.camera != null) {
                                controller.cameraHolder.camera.takePicture(controller, null, controller);
                            }
                        } else {
                            Camera camera = controller.cameraHolder.camera;
                            if (camera != null) {
                                camera.takePicture(null, null, controller);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                    ((CameraSessionImpl) controller.camera).notifyError(1);
                }
            }
        });
    }

    @Override
    public void refreshSize() {
        super.refreshSize();
    }
}
