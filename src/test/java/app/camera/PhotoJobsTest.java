package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.pridatia.hdphoto.filterphoto.MainActivity;
import com.pridatia.hdphoto.filterphoto.R;
import com.pridatia.hdphoto.filterphoto.taflib.Activity.O_DownloadedActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaActionSound;
import org.robolectric.shadows.ShadowToast;

import app.settings2.SettingsStore;
import common.Constants;
import saved.media.GalleryTest;
import saved.media.ImageListFragment;

// The camera screen from the app's start; the device hands a JPEG (top half red, bottom half
// blue) to the picture callback.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhotoJobsTest.PhotoCamera.class)
public class PhotoJobsTest {
    @Implements(Camera.class)
    public static class PhotoCamera extends CameraSessionTest.DeviceCamera {
        @RealObject Camera self;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            if (shutter != null) {
                shutter.onShutter();
            }
            Bitmap picture = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.RED);
            Paint blue = new Paint();
            blue.setColor(Color.BLUE);
            new Canvas(picture).drawRect(0, 8, 16, 16, blue);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
            jpeg.onPictureTaken(out.toByteArray(), self);
        }
    }

    MainActivity main;
    CameraFragment page;

    @Before
    public void emptySaveFolder() {
        new GalleryTest().emptySaveFolder();
    }

    @After
    public void forgetSettings() {
        CameraHolder.HolderSingleton.INSTANCE.release();
        SettingsStore.instance = null;
    }

    void start(int facing, int orientation) throws InterruptedException {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(com.pridatia.hdphoto.filterphoto.ShellJobsTest.PERMISSIONS);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        page = (CameraFragment) main.getAdConfig().getCameraPage();
        // The device makes the preview surface.
        SurfaceView surface = (SurfaceView) page.cameraHolder.getView();
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
            callback.surfaceChanged(surface.getHolder(), 0, surface.getWidth(), surface.getHeight());
        }
        idle(100);
        // The shutter works once a second has passed since the screen was made.
        Thread.sleep(1000);
    }

    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    Camera device() {
        return CameraHolder.HolderSingleton.INSTANCE.camera;
    }

    // The device ends a focus run that the app asked for.
    void focused() {
        idle(10);
        if (shadowOf(device()).hasRequestedAutoFocus()) {
            shadowOf(device()).invokeAutoFocusCallback(true, device());
        }
    }

    // The camera and the saves work on the app's worker thread: waits for what they do.
    void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle(10);
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    // The one saved photo, once the toast and the thumbnail show it.
    File saved() throws Exception {
        until(() -> page.thumbnailButton.getDrawable() != null && ShadowToast.getLatestToast() != null);
        assertEquals(1, Constants.saveFolder.listFiles().length);
        return Constants.saveFolder.listFiles()[0];
    }

    // (1) Front camera with mirror on, shutter sound on: focus, picture, the JPEG saved turned
    // (EXIF) and mirrored, the sound, the toast and the thumbnail; the gallery lists it.
    @Test
    public void shutterTakesAndSavesAPhoto() throws Exception {
        App.getPreferences().setFlipH("0", true);
        start(Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        main.findViewById(R.id.shutter_btn).performClick();
        focused();
        File photo = saved();
        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowMediaActionSound.getPlayCount(MediaActionSound.SHUTTER_CLICK));
        assertEquals(ExifInterface.ORIENTATION_ROTATE_270,
                new ExifInterface(photo.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
        // Mirrored as shown, a quarter turn round: the stored picture's top and bottom change.
        Bitmap stored = BitmapFactory.decodeFile(photo.getPath());
        assertTrue(Color.blue(stored.getPixel(8, 2)) > 200 && Color.red(stored.getPixel(8, 13)) > 200);

        main.findViewById(R.id.iv_thumbnail).performClick();
        Robolectric.buildActivity(O_DownloadedActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        idle(100);
        assertEquals(1, ImageListFragment.savedImages.size());
        assertEquals(photo.getPath(), ImageListFragment.savedImages.get(0).path);
    }

    // (2) A shot countdown of 2 s shows on the overlay, and the photo is taken when it ends.
    @Test
    public void timerCountsDownThenTakesThePhoto() throws Exception {
        App.getPreferences().editor.putInt("prefShotCountdown", 2).commit();
        start(Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        main.findViewById(R.id.shutter_btn).performClick();
        Thread.sleep(100);
        idle(500);
        assertEquals("2", page.cameraOverlay.countdownText.getText().toString());
        assertEquals(0, Constants.saveFolder.listFiles().length);
        idle(1000);
        assertEquals("1", page.cameraOverlay.countdownText.getText().toString());
        idle(1000);
        focused();
        assertEquals(ExifInterface.ORIENTATION_ROTATE_90,
                new ExifInterface(saved().getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
    }

    void press(int keyCode) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    // (3) A volume key as shutter takes a photo.
    @Test
    public void volumeKeyTakesAPhoto() throws Exception {
        start(Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        press(KeyEvent.KEYCODE_VOLUME_DOWN);
        focused();
        assertNotNull(saved());
    }

    // (4) A tap on the preview sets the camera's focus areas there and shows the focus ring.
    @Test
    public void tapFocusesThere() throws Exception {
        start(Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        long now = SystemClock.uptimeMillis();
        page.cameraOverlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        page.cameraOverlay.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        idle(100);
        assertTrue(page.focusOverlay.ringShown);
        assertEquals(100, page.focusOverlay.ringX);
        assertEquals(1, device().getParameters().getFocusAreas().size());
    }
}
