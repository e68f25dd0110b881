/*
 * Robolectric tests of camera opening, capability reading, picture rotation, preview size choice
 * and preview restarts, run against the DeviceCamera shadows. open() wires the preview, focus and
 * picture controllers to a new CameraController the way the page does. It closes any earlier
 * session first and ends by reporting the preview surface as created, which lets the camera open.
 * A HandlerThread serves as the camera worker, and the main and worker loopers are idled by hand
 * to run posted work. After each test the camera holder singleton is released and the worker quit,
 * so no camera carries over into the next test.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.HandlerThread;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import app.camera.api.AutoFocusManager;
import app.camera.module.PreviewContainer;
import app.camera.controller.FocusController;
import app.camera.controller.PictureController;
import app.promo.AppComponent;
import app.sound.SoundPlayer;
import app.storage.StorageController;
import app.ui.pager.MainView;
import camera.CameraApi;
import camera.CloseCameraTask;
import camera.SizeSelector;
import cameracore.CameraCapabilities.CameraFeature;
import cameracore.CameraCapabilities.FlashMode;
import common.DeviceInfo;
import common.Size;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceCamera.class)
public class CameraSessionTest {
    HandlerThread worker = new HandlerThread("camera-test");
    DeviceInfo deviceInfo = new DeviceInfo(RuntimeEnvironment.getApplication(), null);
    /**
     * Replaced by every open(). The three controllers below are one set per test, stopped and
     * re-attached by each open().
     */
    CameraController session;
    PreviewController preview = new PreviewController();
    CameraFocusController focus = new CameraFocusController();
    CaptureController picture = new CaptureController();

    @Before
    public void startWorker() {
        worker.start();
    }

    @After
    public void noCameras() {
        CameraHolder.HolderSingleton.INSTANCE.release();
        worker.quit();
    }

    @Test
    public void capabilitiesAreReadFromTheCameraParameters() {
        DeviceCamera.addCameras();
        Camera camera = Camera.open(0);
        // Capabilities are built from parameters read while the camera was open; the camera is
        // released before any check.
        Camera.Parameters parameters = camera.getParameters();
        CameraCapabilities capabilities = new CameraCapabilities("0", parameters);
        camera.release();

        assertEquals(Arrays.asList(new Size(800, 600), new Size(640, 480), new Size(320, 240)),
                capabilities.getPictureSizes());
        assertEquals(Arrays.asList(new Size(640, 480), new Size(320, 240)), capabilities.getVideoSizes());
        assertEquals(EnumSet.of(FlashMode.AUTO, FlashMode.ON, FlashMode.OFF, FlashMode.TORCH), capabilities.flashModes);
        assertTrue(capabilities.supportsFlash());
        assertTrue(capabilities.supportsFocusMode(CameraCapabilities.FocusMode.AUTO));
        assertTrue(capabilities.supports(CameraFeature.ZOOM));
        assertTrue(capabilities.supports(CameraFeature.FOCUS_AREA));
        assertTrue(capabilities.supports(CameraFeature.METERING_AREA));
        // Four steps of 0.5 make a minimum of -2 EV.
        assertEquals(-4, capabilities.minExposureCompensation);
        assertEquals(0.5f, capabilities.exposureCompensationStep, 0f);
        assertEquals(90, capabilities.orientation);
        assertFalse(capabilities.frontFacing);
    }

    // A picture from a device held a quarter turn clockwise: the back sensor (at 90) and the
    // front one (at 270, mirrored) both give a JPEG turned half round.
    @Test
    public void theJpegRotationFollowsTheDeviceForBackAndFrontCameras() {
        // takePicture reopens the chosen camera each time. The results match sensor plus device
        // for the back camera, 90 + 90 = 180, and sensor minus device for the mirrored front
        // camera, 270 - 90 = 180 and 270 - 0 = 270.
        deviceInfo.setDegrees(90);
        assertEquals(180, takePicture("0"));
        assertEquals(180, takePicture("1"));
        deviceInfo.setDegrees(0);
        assertEquals(270, takePicture("1"));
    }

    @Test
    public void previewSizeIsChosenForTheScreen() {
        List<Size> sizes = Arrays.asList(new Size(1920, 1080), new Size(1440, 1080), new Size(1280, 720),
                new Size(640, 480));
        // a portrait 1080x1920 view on a sensor at 90 degrees asks for a landscape 16:9 size
        Size target = new Size(1080, 1920).swap();
        Size max = new Size(Integer.MAX_VALUE, Integer.MAX_VALUE);
        // Only the 16:9 sizes, 1920x1080 and 1280x720, are within 0.1 of the target ratio of 1.78,
        // while 1440x1080 and 640x480 are 1.33. 1920x1080 matches the target exactly.
        assertEquals(new Size(1920, 1080), SizeSelector.findOptimalSize(sizes, 0.1, target, new Size(960, 540), max));
        // a 4:3 view of 800x600 gets the 4:3 size nearest its height
        assertEquals(new Size(640, 480), SizeSelector.findLooseSize(sizes, 0.1, new Size(800, 600), null, max));
    }

    // The page's preview stops with the camera and starts again: the camera opens once the
    // platform has made the new surface, and not on the surface that went with the stop.
    @Test
    public void aRestartedPreviewOpensTheCameraOnItsNewSurface() {
        open("0");
        for (app.camera.controller.CameraController controller : Arrays.asList(preview, focus, picture)) {
            controller.stop();
        }
        new CloseCameraTask(session).run();
        // Starting the preview alone must not open the camera: after idling, the holder is still
        // empty because no new surface exists yet.
        preview.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(CameraHolder.HolderSingleton.INSTANCE.camera);
        preview.surfaceCallback.surfaceCreated(preview.surfaceHolder);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(CameraHolder.HolderSingleton.INSTANCE.camera);
    }

    /** A camera that opens, but whose parameters cannot be read. */
    @Implements(Camera.class)
    public static class UnreadableCamera extends DeviceCamera {
        boolean opened;

        // Camera.open reads them once itself.
        @Implementation
        @Override
        protected Camera.Parameters getParameters() {
            // The first call succeeds and sets opened; every later call throws.
            if (opened) {
                throw new RuntimeException("getParameters failed");
            }
            opened = true;
            return super.getParameters();
        }
    }

    // The page hears of a camera it cannot use, as of one that does not open.
    @Test
    @Config(shadows = UnreadableCamera.class)
    public void aCameraWhoseParametersCannotBeReadIsAnError() {
        final List<String> errors = new ArrayList<>();
        DeviceCamera.addCameras();
        session = new CameraController(RuntimeEnvironment.getApplication());
        session.cameraId = "0";
        session.callbacks.add(new CameraApi.CameraCallback() {
            public void onSettingsLoaded(app.camera.core.BaseSettings[] settings) {
            }

            public void onError(String cameraId) {
                errors.add(cameraId);
            }

            public void onStarted() {
            }
        });
        // The failure shows up while opening, and once the main looper is idled the error callback
        // has run exactly once with the camera id.
        session.open();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("0"), errors);
    }

    /** Takes a picture with the camera and returns the rotation the camera was given for it. */
    int takePicture(String cameraId) {
        open(cameraId);
        final List<byte[]> pictures = new ArrayList<>();
        picture.listeners.add(new PictureController.PictureCallbackAdapter() {
            @Override
            public void onPictureData(byte[] data) {
                pictures.add(data);
            }
        });
        // The camera is taken before capture so that its parameters can be read afterwards, once
        // the rotation has been set.
        Camera camera = CameraHolder.HolderSingleton.INSTANCE.camera;
        assertTrue(focus.capture());
        // The device ends the focus run on the worker's looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Idling the main looper for 100 ms runs its delayed posts. The worker then runs its
        // queued camera work, and a last main idle runs what the worker posted back; exactly one
        // picture must arrive.
        shadowOf(worker.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pictures.size());
        // The rotation set on the camera's parameters is read back through the Robolectric shadow.
        return shadowOf(camera.getParameters()).getRotation();
    }

    /** As the page opens a camera; a camera still open is closed first. */
    void open(String cameraId) {
        // The controllers are stopped before the close task runs, as the page does.
        if (session != null) {
            for (app.camera.controller.CameraController controller : Arrays.asList(preview, focus, picture)) {
                controller.stop();
            }
            new CloseCameraTask(session).run();
        }
        DeviceCamera.addCameras();
        session = new CameraController(RuntimeEnvironment.getApplication());
        session.cameraId = cameraId;
        // The controllers are wired to one another before any of them is attached or started.
        focus.setPreviewController(preview);
        focus.setFocusMoveListener(new AutoFocusManager.AutoFocusMoveListener() {
            public void clearFocus() {
            }

            public void focusAndMeter(int x, int y, boolean continuous, int focusRotation, int meteringRotation) {
            }

            public void focusAt(int x, int y, boolean continuous) {
            }
        });
        picture.focusController = focus;
        preview.attachToContainer(new FrameLayout(RuntimeEnvironment.getApplication()));
        // What the page hands its controllers: the way to its preview view.
        PreviewContainer container = new PreviewContainer();
        // A method reference, so the container asks the preview for its view on each call instead
        // of keeping one view.
        container.viewProvider = preview::getView;
        for (app.camera.controller.CameraController controller
                : Arrays.asList(preview, focus, picture)) {
            session.addController(controller);
            // Each controller is registered with the session, attached to the host with a supplier
            // of the container, and started, in that order, preview first.
            controller.attach(host, () -> container);
            controller.start();
        }
        // The surface is reported as created, as the platform would, and the main looper is idled
        // so the camera opens before open() returns.
        preview.surfaceCallback.surfaceCreated(preview.surfaceHolder);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Provides only the worker thread, the session and deviceInfo; every other member returns null
     * or zero, or does nothing.
     */
    AppComponent host = new AppComponent() {
        public SoundPlayer.Session getSoundPlayer() {
            return null;
        }

        public StorageController getStorageController() {
            return null;
        }

        public MainView getMainView() {
            return null;
        }

        public int getTopInset() {
            return 0;
        }

        public HandlerThread getWorkerThread() {
            return worker;
        }

        public CameraApi getCameraApi() {
            // The field is read on each call, so controllers get the session made by the latest
            // open().
            return session;
        }

        public DeviceInfo getDeviceInfo() {
            return deviceInfo;
        }

        public void onStartup() {
        }

        public void onShutdown() {
        }

        public void lockUi() {
        }

        public void unlockUi() {
        }

        public app.ui.pager.CaptureView getCaptureView() {
            return null;
        }
    };
}
