/*
 * Drives the camera screen end to end under Robolectric, with native graphics and the DeviceCamera
 * shadow. start opens the main screen, fakes the preview surface and can switch to the front
 * camera. Each test then presses the shutter, presses a volume key or taps the preview. Work done
 * on the app's worker thread is awaited with until, which alternates advancing the main looper's
 * clock with real sleeps. The save folder is emptied before every test, so saved can require
 * exactly one file.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.media.MediaActionSound;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.pridatia.hdphoto.filterphoto.App;
import com.pridatia.hdphoto.filterphoto.CameraScreens;
import com.pridatia.hdphoto.filterphoto.MainActivity;
import com.pridatia.hdphoto.filterphoto.R;
import com.pridatia.hdphoto.filterphoto.taflib.Activity.O_DownloadedActivity;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaActionSound;
import org.robolectric.shadows.ShadowToast;

import app.camera.controller.BasePictureController;
import app.camera.controller.PictureController;
import cameracore.CameraSessionImpl;
import common.Constants;
import saved.media.GalleryTest;
import saved.media.ImageListFragment;

// The camera screen from the app's start; the device hands a JPEG (top half red, bottom half
// blue) to the picture callback.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DeviceCamera.class)
public class PhotoJobsTest {
    /**
     * Supplies the main screen that start opens with open(null).
     */
    @Rule
    public CameraScreens screens = new CameraScreens();
    MainActivity main;
    CameraFragment page;

    @Before
    public void emptySaveFolder() {
        // Runs before every test, so the one-file check in saved sees only this test's photo.
        new GalleryTest().emptySaveFolder();
    }

    // The camera screen opens on the back camera; the front one is a tap on the switch away.
    void start(boolean front) throws InterruptedException {
        // The looper is idled after opening so the screen's posted start-up work runs before the
        // camera page is read.
        main = screens.open(null).get();
        idle(100);
        page = (CameraFragment) main.getMainView().getCameraPage();
        // Called again after the switch, so the front camera's preview also sees a created and
        // sized surface.
        surfaceCreated();
        if (front) {
            main.findViewById(R.id.iv_cameraToggle).performClick();
            idle(100);
            surfaceCreated();
        }
        // The shutter works once a second has passed since the screen was made.
        Thread.sleep(1000);
    }

    // The device makes the preview surface.
    void surfaceCreated() {
        SurfaceView surface = (SurfaceView) page.previewController.getView();
        // Every callback registered on the fake holder gets surfaceCreated and then
        // surfaceChanged, with format 0 and the view's current size.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
            callback.surfaceChanged(surface.getHolder(), 0, surface.getWidth(), surface.getHeight());
        }
        idle(100);
    }

    void idle(long ms) {
        // Moves the main looper's fake clock forward by ms and runs every task that comes due,
        // including delayed posts such as DeviceCamera's focus result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    Camera device() {
        // The camera the app opened, held by CameraHolder's singleton. Under this class's Config
        // its shadow is DeviceCamera.
        return CameraHolder.HolderSingleton.INSTANCE.camera;
    }

    // The camera and the saves work on the app's worker thread: waits for what they do.
    void until(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of 10 ms fake time plus 10 ms real sleep, about 3 s of each. The real
        // sleep lets the worker thread make progress.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle(10);
            Thread.sleep(10);
        }
        // Checked once more after the loop, so a condition still false after every round fails the
        // test instead of passing.
        assertTrue(done.getAsBoolean());
    }

    // Whether the screen flash shows when the device takes the picture.
    AtomicBoolean flashAtPicture() {
        AtomicBoolean shown = new AtomicBoolean();
        ((BasePictureController) page.pictureController).listeners.add(0, new PictureController.PictureCallbackAdapter() {
            @Override
            public void onPictureData(byte[] data) {
                shown.set(page.screenFlash.isShown());
            }
        });
        return shown;
    }

    // The one saved photo, once the toast and the thumbnail show it.
    File saved() throws Exception {
        until(() -> page.thumbnailButton.getDrawable() != null && ShadowToast.getLatestToast() != null);
        // Exactly one file, which the emptying before the test makes this test's own.
        assertEquals(1, Constants.saveFolder.listFiles().length);
        return Constants.saveFolder.listFiles()[0];
    }

    // (1) Front camera, which the switch mirrors, shutter sound on: focus, picture, the JPEG saved
    // turned (EXIF) and mirrored, the sound, the toast and the thumbnail; the gallery lists it.
    @Test
    public void shutterTakesAndSavesAPhoto() throws Exception {
        start(true);
        AtomicBoolean flash = flashAtPicture();
        main.findViewById(R.id.shutter_btn).performClick();
        File photo = saved();
        // Without the screen flash setting turned on, the flash view must not be showing when the
        // data arrives.
        assertFalse(flash.get());
        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
        // One shutter click was played, as counted by Robolectric's MediaActionSound shadow.
        assertEquals(1, ShadowMediaActionSound.getPlayCount(MediaActionSound.SHUTTER_CLICK));
        // The front camera's sensor is at 270 in DeviceCamera.addCameras, and the saved EXIF
        // orientation carries that turn.
        assertEquals(ExifInterface.ORIENTATION_ROTATE_270,
                new ExifInterface(photo.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
        // Mirrored as shown, a quarter turn round: the stored picture's top and bottom change.
        Bitmap stored = BitmapFactory.decodeFile(photo.getPath());
        // Samples the middle column at one eighth and at seven eighths of the height, well inside
        // each half. Any channel above 200 of 255 passes, which allows for JPEG smoothing.
        int x = stored.getWidth() / 2;
        assertTrue(Color.blue(stored.getPixel(x, stored.getHeight() / 8)) > 200
                && Color.red(stored.getPixel(x, stored.getHeight() * 7 / 8)) > 200);

        main.findViewById(R.id.iv_thumbnail).performClick();
        // The thumbnail click only queues an intent. Building the gallery activity from that
        // intent and running setup makes the gallery list the folder.
        Robolectric.buildActivity(O_DownloadedActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        idle(100);
        // savedImages is static and is filled as the gallery loads; it must hold one entry, the
        // photo just saved.
        assertEquals(1, ImageListFragment.savedImages.size());
        assertEquals(photo.getPath(), ImageListFragment.savedImages.get(0).path);
    }

    // (1) With the screen flash on, a front camera's photo is lit by a white screen from the
    // press until the picture has been taken.
    @Test
    public void screenFlashLightsAFrontCameraPhoto() throws Exception {
        // Committed before start so the setting is already stored when the screen opens.
        App.getSettingsStore().editor.putBoolean("prefEnableScreenFlash", true).commit();
        start(true);
        AtomicBoolean flash = flashAtPicture();
        main.findViewById(R.id.shutter_btn).performClick();
        saved();
        // True means the white flash was up when the device handed over the JPEG.
        assertTrue(flash.get());
        // The flash must hide afterwards; until fails the test if it is still shown after its
        // rounds.
        until(() -> !page.screenFlash.isShown());
    }

    // (2) A shot countdown of 2 s shows on the overlay, and the photo is taken when it ends.
    @Test
    public void timerCountsDownThenTakesThePhoto() throws Exception {
        // The countdown length in seconds, stored before the screen opens.
        App.getSettingsStore().editor.putInt("prefShotCountdown", 2).commit();
        start(false);
        main.findViewById(R.id.shutter_btn).performClick();
        // Gives the worker thread real time to begin the countdown before the fake clock moves.
        Thread.sleep(100);
        idle(500);
        assertEquals("2", page.cameraOverlay.countdownText.getText().toString());
        // Nothing is saved while the countdown runs.
        assertEquals(0, Constants.saveFolder.listFiles().length);
        idle(1000);
        assertEquals("1", page.cameraOverlay.countdownText.getText().toString());
        // At 2.5 s of fake time, past the 2 s countdown, the picture is taken. The back camera's
        // sensor at 90 gives ROTATE_90.
        idle(1000);
        assertEquals(ExifInterface.ORIENTATION_ROTATE_90,
                new ExifInterface(saved().getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
    }

    void press(int keyCode) {
        // Sends a down event and then an up event, as a key press reaches an activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    // (3) A volume key as shutter takes a photo.
    @Test
    public void volumeKeyTakesAPhoto() throws Exception {
        start(false);
        press(KeyEvent.KEYCODE_VOLUME_DOWN);
        assertNotNull(saved());
    }

    void tap(int x, int y) {
        // Both events share the down time now; the up is stamped 50 ms later at the same point
        // with metaState 0, so the pair reads as a tap rather than a drag.
        long now = SystemClock.uptimeMillis();
        page.cameraOverlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        page.cameraOverlay.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    // (4) A tap on the preview sets the camera's focus areas there, shows the focus ring and
    // starts a focus run, and the picture meters where the preview does; once the device has
    // ended it, a tap elsewhere focuses there again.
    @Test
    public void tapFocusesThere() throws Exception {
        start(false);
        // The cast holds because this class's Config registers DeviceCamera as Camera's shadow.
        DeviceCamera camera = (DeviceCamera) shadowOf(device());
        tap(100, 100);
        // Waits until exactly one run has begun and its request is no longer pending, which takes
        // DeviceCamera's 100 ms post.
        until(() -> camera.focusRuns == 1 && !camera.hasRequestedAutoFocus());
        assertTrue(page.focusOverlay.ringShown);
        // The ring's x equals the tap's x.
        assertEquals(100, page.focusOverlay.ringX);
        // The tap set exactly one focus area on the device's parameters.
        assertEquals(1, device().getParameters().getFocusAreas().size());
        CameraSessionImpl session = (CameraSessionImpl) page.cameraController;
        assertFalse(session.settings.meteringAreas.isEmpty());
        // The settings used for the picture carry the same metering areas as the preview's
        // settings.
        assertEquals(session.settings.meteringAreas, session.captureSettings.meteringAreas);
        // Kept to compare with the area set by the second tap.
        Rect first = device().getParameters().getFocusAreas().get(0).rect;

        tap(300, 500);
        // focusRuns reaching 2 shows that the second tap started its own run.
        until(() -> camera.focusRuns == 2);
        assertEquals(300, page.focusOverlay.ringX);
        // A different tap point yields a different area rectangle.
        assertNotEquals(first, device().getParameters().getFocusAreas().get(0).rect);
    }
}
