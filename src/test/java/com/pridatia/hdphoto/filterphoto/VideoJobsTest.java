/*
 * Exercises the camera screen's video page end to end under Robolectric. The page is driven by its
 * shutter, thumbnail and menu views. Shadows capture what the platform would hand to native code:
 * the recorder's orientation hint, and scaled frames supplied by the test. A fake media store
 * records the rows the app inserts and deletes. Every test starts from openTheVideoPage, which
 * registers the camcorder profiles, switches the camera page to video and creates its preview
 * surface. idle then drives the main and camera-thread loopers so work posted between them
 * completes.
 */
package com.pridatia.hdphoto.filterphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.camera.CameraHolder;
import app.camera.DeviceCamera;
import app.camera.RecorderPlugin;
import app.camera.module.CameraModuleFragment;
import app.camera.module.VideoModule;
import app.menu.ActionRegistry.ActionId;
import common.Constants;
import saved.media.GalleryTest;
import saved.media.VideoListFragment;
import com.pridatia.hdphoto.filterphoto.taflib.Activity.O_DownloadedActivity;

/**
 * DeviceCamera supplies the cameras, and the two nested shadows replace MediaRecorder and
 * MediaMetadataRetriever for every test here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceCamera.class, VideoJobsTest.Recorder.class, VideoJobsTest.Frames.class})
public class VideoJobsTest {
    /** Keeps the orientation hint, which the platform hands to native code. */
    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        /**
         * The last degrees passed to setOrientationHint; shutterStartsRecording expects 90.
         */
        int hint;

        @Implementation
        protected void setOrientationHint(int degrees) {
            hint = degrees;
        }
    }

    /** Scales a video's frame as the device does for a thumbnail, from the frames the test gives. */
    @Implements(MediaMetadataRetriever.class)
    public static class Frames extends ShadowMediaMetadataRetriever {
        @Implementation
        protected Bitmap getScaledFrameAtTime(long time, int option, int width, int height,
                MediaMetadataRetriever.BitmapParams params) {
            // The overload taking BitmapParams is routed to the four-argument lookup, so frames
            // registered with addScaledFrame are found whichever overload the app calls.
            return getScaledFrameAtTime(time, option, width, height);
        }
    }

    /** The media store of a device, as it answers an app that targets SDK 29: rows keep their _data. */
    public static class MediaStoreRows extends ContentProvider {
        /**
         * Inserted values keyed by the row URI, in insertion order; tests read them back by URI.
         */
        Map<Uri, ContentValues> rows = new LinkedHashMap<>();
        /**
         * Counts inserts and is never decremented, so ids start at 1 and a deleted row's id is not
         * reused.
         */
        int inserted;

        public Uri insert(Uri uri, ContentValues values) {
            // The new row's URI is the given URI with the count appended, so the first video
            // insert is EXTERNAL_CONTENT_URI/1.
            Uri row = ContentUris.withAppendedId(uri, ++inserted);
            rows.put(row, values);
            return row;
        }

        public int delete(Uri uri, String selection, String[] args) {
            // Only an exact row URI matches; the selection and its arguments are ignored. The
            // result is 1 or 0.
            return rows.remove(uri) != null ? 1 : 0;
        }

        public boolean onCreate() { return true; }
        /**
         * Query returns no cursor; the tests here inspect only rows and inserted.
         */
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri uri) { return null; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Rule
    public CameraScreens screens = new CameraScreens();
    // The activity opened by the screens rule; its worker thread is the camera thread that idle
    // drains.
    MainActivity main;
    VideoModule video;
    // The provider registered under MediaStore.AUTHORITY in the @Before, so the app's media-store
    // calls land in it.
    MediaStoreRows mediaStore;

    // The main looper runs for ms, then the camera thread its work and the main looper what that
    // posted.
    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        // Work the main looper posted to the camera thread runs here, and the second main idle
        // runs whatever that work posted back.
        shadowOf(main.getWorkerThread().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The back camera records 480p and QVGA; QVGA is the chosen size. The camera screen opens,
    // switches to the video page as its module menu does, and its preview runs.
    @Before
    public void openTheVideoPage() {
        new GalleryTest().emptySaveFolder();
        // Registered before the activity opens, so every resolver call to the media store
        // authority reaches this instance.
        mediaStore = Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
        // Camera 0 is given two profiles. The QVGA one carries the 320×240 size, 500000 bit rate
        // and 15 fps that shutterStartsRecording checks.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(
                0, CamcorderProfile.QUALITY_480P, 2, 2, 2000000, 30, 640, 480, 3, 96000, 48000, 2));
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_QVGA, ShadowCamcorderProfile.createProfile(
                0, CamcorderProfile.QUALITY_QVGA, 2, 2, 500000, 15, 320, 240, 3, 96000, 48000, 2));
        // The chosen size is stored before the screen opens, so the video page reads 320x240 when
        // it builds its recorder.
        App.getSettingsStore().putString("prefIdVideoSize", "0", "320x240");
        main = screens.open(null).get();
        idle(100);
        CameraModuleFragment photo = (CameraModuleFragment) main.getMainView().getCameraPage();
        // Video is selected through the same callback the module menu uses, with an item whose id
        // is the video module's action value.
        photo.moduleMenuCallback.onItemClick(new popup.ActionItem(ActionId.ACTION_MODULE_VIDEO.value, null, "", null), null);
        idle(100);
        video = (VideoModule) main.getMainView().getCameraPage();
        // The preview's SurfaceView is the container's first child; its callbacks are called by
        // hand because Robolectric never creates the surface itself.
        SurfaceView surface = (SurfaceView) video.previewContainer.getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        idle(100);
    }

    // The page takes the shutter a second after it was made (by the clock, which runs on here).
    RecorderPlugin record() throws InterruptedException {
        Thread.sleep(1000);
        video.shutterButton.performClick();
        idle(500);
        return (RecorderPlugin) video.videoPlugin;
    }

    int shutterIcon() {
        // The drawable's source resource id identifies which shutter icon, start or stop, is
        // showing.
        return shadowOf(video.shutterButton.getDrawable()).getCreatedFromResId();
    }

    // (1) The shutter starts a recording of the chosen size, with its profile's rates, from the
    // camera, turned by the hint, into the save folder; the stop icon and the running
    // chronometer show and the screen locks.
    @Test
    public void shutterStartsRecording() throws Exception {
        RecorderPlugin plugin = record();
        // The recorder's shadow is the Recorder class above, so its hint and the recorded settings
        // can be read.
        Recorder recorder = Shadow.extract(plugin.recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(CameraHolder.HolderSingleton.INSTANCE.camera, recorder.getCamera());
        assertEquals(320, recorder.getVideoWidth());
        assertEquals(240, recorder.getVideoHeight());
        assertEquals(500000, recorder.getVideoEncodingBitRate());
        assertEquals(15, recorder.getVideoFrameRate());
        assertEquals(90, recorder.hint);
        assertEquals(Constants.saveFolder, new File(recorder.getOutputPath()).getParentFile());
        assertEquals(R.drawable.ic_action_stop_recording, shutterIcon());
        assertEquals(View.VISIBLE, video.chronometerPanel.getVisibility());
        // The chronometer's base is elapsedRealtime at start, so less than 500 ms difference means
        // it started with this recording and not earlier.
        assertTrue(SystemClock.elapsedRealtime() - video.recordingTimer.getBase() < 500);
        assertTrue(main.uiLocked);
    }

    // (2) The shutter again stops it: the video goes to the MediaStore, its thumbnail shows with
    // the saved toast, the screen unlocks, and the gallery's Videos tab lists it.
    @Test
    public void shutterAgainSavesTheVideo() throws Exception {
        File file = new File(record().outputPath);
        // An 8-byte file gives the saved video content. The metadata and frame below are
        // registered under its path, because the shadow retriever answers by data source.
        Files.write(file.toPath(), new byte[]{0, 0, 0, 8, 'f', 't', 'y', 'p'});
        DataSource source = DataSource.toDataSource(file.getPath());
        // Width, height and a 2000 ms duration let the app read the video's properties. The frame
        // below is the bitmap the thumbnail is made from.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // The frame is registered for time 1000000 and a 96×96 request, and returns a 96×72
        // bitmap, so the thumbnail button gets a drawable.
        ShadowMediaMetadataRetriever.addScaledFrame(source, 1000000, 96, 96, Bitmap.createBitmap(96, 72, Bitmap.Config.ARGB_8888));
        video.shutterButton.performClick();
        idle(500);
        // The first insert into the fake store, so the expected row id is 1.
        Uri row = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1);
        assertEquals(file.getAbsolutePath(), mediaStore.rows.get(row).getAsString("_data"));
        assertNotNull(video.thumbnailButton.getDrawable());
        assertEquals(View.VISIBLE, video.thumbnailButton.getVisibility());
        assertEquals("Video Saved Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_action_start_recording, shutterIcon());
        assertEquals(View.GONE, video.chronometerPanel.getVisibility());
        assertFalse(main.uiLocked);
        assertTrue(file.exists());

        video.thumbnailButton.performClick();
        // The thumbnail click only queues an intent; the gallery is built from it so the saved
        // video can be checked in its list.
        O_DownloadedActivity gallery = Robolectric.buildActivity(O_DownloadedActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Tab index 1 is the Videos tab.
        gallery.tabLayout.getTabAt(1).select();
        idle(500);
        assertEquals(1, VideoListFragment.recyclerView.getAdapter().getItemCount());
    }

    // (2) A recording of which no thumbnail can be made is removed, file and MediaStore row.
    @Test
    public void aVideoWithoutAThumbnailIsRemoved() throws Exception {
        File file = new File(record().outputPath);
        // One byte and no registered metadata or frame, so no thumbnail can be made from it.
        Files.write(file.toPath(), new byte[]{0});
        video.shutterButton.performClick();
        idle(500);
        assertFalse(file.exists());
        // inserted equal to 1 with an empty map shows that the row was first inserted and then
        // deleted, not that it was never written.
        assertTrue(mediaStore.inserted == 1 && mediaStore.rows.isEmpty());
        assertEquals(View.GONE, video.thumbnailButton.getVisibility());
    }

    // (3) In the camera's menu, which shows with the preview, the flash's torch lights the torch;
    // off puts it out.
    @Test
    public void flashMenuTurnsTheTorchOnAndOff() {
        assertTrue(video.menuPanel.isShowing());
        int flash = ActionId.ACTION_FLASH_MODE.value;
        // Clicking the flash item opens its choices. These are looked up by id, flash*100+1 for
        // torch and flash*100 for off.
        video.menuPanel.popupList.itemViews.get(flash).container.performClick();
        idle(100);
        video.menuPanel.popupList.itemViews.get(flash * 100 + 1).container.performClick();
        idle(100);
        Camera camera = CameraHolder.HolderSingleton.INSTANCE.camera;
        assertEquals("torch", camera.getParameters().getFlashMode());
        video.menuPanel.popupList.itemViews.get(flash).container.performClick();
        idle(100);
        // The menu is reopened before each choice because choosing a child closes the list.
        video.menuPanel.popupList.itemViews.get(flash * 100).container.performClick();
        idle(100);
        assertEquals("off", camera.getParameters().getFlashMode());
    }
}
