/*
 * Tests the whistle remote on the camera page. The remote is started from the menu or from stored
 * settings, and a microphone is fed by WhistleSignal. Each test first fixes the settings and the
 * signal, then opens the camera page, creates its preview surface and advances the clock until the
 * camera is open. It then waits for background effects with await, which polls the real clock
 * while the looper clock stays still. This is needed because detection runs on threads of its own,
 * and the shutter's result shows as files in the save folder.
 */
package remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioRecord;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import app.audio.detect.DetectionController;
import app.audio.detect.WhistleSignal;
import app.camera.DeviceCamera;
import app.camera.module.CameraModuleFragment;
import app.menu.ActionRegistry.ActionId;
import app.settings2.SettingsStore;
import common.Constants;
import saved.media.GalleryTest;
import com.pridatia.hdphoto.filterphoto.App;
import com.pridatia.hdphoto.filterphoto.CameraScreens;
import com.pridatia.hdphoto.filterphoto.MainActivity;
import com.pridatia.hdphoto.filterphoto.R;
import popupmenu.PopupItem;
import popupmenu.PopupManager;

/** The whistle remote from the app's start: the camera page hears the microphone and shoots. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DeviceCamera.class)
public class WhistleRemoteTest {
    /** A microphone that no rate, format or source opens. */
    @Implements(AudioRecord.class)
    public static class NoMicrophone {
        @Implementation
        protected static int native_get_min_buff_size(int sampleRate, int channels, int format) {
            // A native minimum buffer size of 0 makes every size query fail, so the app cannot get
            // a buffer size for any configuration.
            return 0;
        }
    }

    @Before
    public void setUp() {
        new GalleryTest().emptySaveFolder();
        // The signal starts as silence, so nothing fires before a test switches it to a whistle.
        WhistleSignal.signal = WhistleSignal.samples(false);
        WhistleSignal.play();
        SettingsStore.instance = null;
        // Remote off, sensitivity 90 and a 2-second countdown are committed before the page opens.
        // The page reads them when it starts.
        App.getSettingsStore().preferences.edit().putString("prefRemoteMode", "off")
                .putInt("preWhistleSensitivity", 90).putInt("prefShotCountdown", 2).commit();
    }

    @After
    public void tearDown() {
        // The audio source is static in the shadow; clearing it keeps one test's signal from
        // reaching the next test's recorder.
        ShadowAudioRecord.clearSource();
    }

    @Rule
    public CameraScreens screens = new CameraScreens();
    CameraModuleFragment page;

    static int pictures() {
        // Counts files in the save folder, which setUp empties, so the count is the photos taken
        // in this test.
        return Constants.saveFolder.listFiles().length;
    }

    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static SurfaceView find(View view) {
        // Depth-first through children before the view itself, so the first SurfaceView found in
        // tree order is returned. Leaves that are not SurfaceViews give null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SurfaceView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof SurfaceView ? (SurfaceView) view : null;
    }

    /** The app starts on the camera page; its preview surface comes up and the camera opens. */
    void openCameraPage() {
        MainActivity main = screens.open(null).get();
        // Each idle advances the looper clock: 500 ms to let the page appear, then 4000 ms after
        // the surface exists for the camera to open.
        idle(500);
        page = (CameraModuleFragment) main.getMainView().getCameraPage();
        surfaceCreated();
        idle(4000);
    }

    /** As the platform does once the preview's SurfaceView is (again) on screen. */
    void surfaceCreated() {
        SurfaceView surface = find(page.getView());
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(surface.getHolder());
        }
    }

    /** Runs the main looper without moving its clock until the condition holds (5 s at most). */
    boolean await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms real sleep. The looper is idled without advancing its clock,
        // so timers on it do not fire here.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }

    /** The menu's tap on a choice: its listeners hear the action and the choice. */
    void choose(PopupItem menu, int action, int choice) {
        // The action and the choice are found by id; Optional.get throws if either is missing from
        // the menu.
        PopupItem item = menu.getChildren().stream().filter(i -> i.id == action).findFirst().get();
        PopupItem chosen = item.getChildren().stream().filter(i -> i.id == choice).findFirst().get();
        // Every registered listener is called directly, bypassing the views, with the parent item
        // and the chosen child, as a real tap would.
        for (Object listener : page.menuPanel.popupList.listeners) {
            ((PopupManager.PopupListener) listener).onChildSelected(item, chosen);
        }
        idle(100);
    }

    // Whistle chosen in the menu, a whistle takes the photo after the stored countdown; the
    // detector runs at the stored sensitivity (90: a window of 12 frames, one hit fires, a quiet
    // gate of 13). Off in the menu stops it.
    @Test
    public void whistleTakesThePhotoAfterTheCountdown() throws Exception {
        openCameraPage();
        assertFalse(page.remoteController.detector.isRunning());
        // The remote-mode choices have ids value*100 (whistle) and value*100+1 (off).
        choose(page.menuPanel, ActionId.ACTION_REMOTE_MODE.value, ActionId.ACTION_REMOTE_MODE.value * 100);
        DetectionController detector = page.remoteController.detector;
        assertTrue(page.remoteController.active && detector.isRunning());
        assertEquals(12, detector.worker.windowSize);
        assertEquals(1, detector.worker.triggerCount);
        assertEquals(13, detector.recorder.silenceThreshold);

        WhistleSignal.signal = WhistleSignal.samples(true);
        // The countdown timer is made on a detection thread, so the test polls in real time.
        assertTrue(await(() -> page.cameraOverlay.countdownTimer != null));
        // The countdown's own thread starts its timer.
        Thread.sleep(100);
        assertEquals("2", page.cameraOverlay.countdownText.getText().toString());
        assertEquals(0, pictures());
        // The whistle ends, so no later hit starts the countdown again.
        WhistleSignal.signal = WhistleSignal.samples(false);
        // 2500 ms of looper time passes the 2-second countdown, whose end takes the photo.
        idle(2500);
        // Saving the photo runs off the main thread, so the file is waited for; exactly one file
        // shows that only one shot was taken.
        assertTrue(await(() -> pictures() > 0));
        assertEquals(1, pictures());

        // Off in the menu: the detector stops.
        choose(page.menuPanel, ActionId.ACTION_REMOTE_MODE.value, ActionId.ACTION_REMOTE_MODE.value * 100 + 1);
        // Both the captured detector and the page's current one must be stopped.
        assertFalse(detector.isRunning() || page.remoteController.detector.isRunning());
    }

    // Noise as loud as the whistle passes the quiet gate but is not taken for a whistle.
    @Test
    public void noiseTakesNoPhoto() throws Exception {
        // Whistle mode is stored before the page opens, so the remote starts with the camera
        // without a menu choice.
        App.getSettingsStore().preferences.edit().putString("prefRemoteMode", "whistle").commit();
        openCameraPage();
        assertTrue(page.remoteController.detector.isRunning());
        assertFalse(await(() -> page.cameraOverlay.countdownTimer != null || pictures() > 0));
    }

    // A camera switch closes the camera and stops its remote; the other camera opens once the
    // platform has made the preview's surface again, and its open starts the new remote, so one
    // detector hears the microphone.
    @Test
    public void aRemoteReplacedByACameraOpenStopsHearing() throws Exception {
        App.getSettingsStore().preferences.edit().putString("prefRemoteMode", "whistle").commit();
        openCameraPage();
        RemoteController first = page.remoteController;
        // The camera toggle closes the current camera; the new camera opens only after
        // surfaceCreated below, as on a device.
        page.getView().findViewById(R.id.iv_cameraToggle).performClick();
        assertTrue(await(() -> !first.detector.isRunning()));
        // The surface is created again by hand, standing in for the platform; this lets the new
        // camera open and start its own remote.
        surfaceCreated();
        assertTrue(await(() -> page.remoteController != first));
        assertFalse(first.detector.isRunning());
        assertTrue(page.remoteController.detector.isRunning());
    }

    // A microphone that cannot start: the page shows its alert and the remote stops.
    @Test
    @Config(shadows = {DeviceCamera.class, NoMicrophone.class})
    public void microphoneThatCannotStartShowsTheAlertAndStopsTheRemote() throws Exception {
        App.getSettingsStore().preferences.edit().putString("prefRemoteMode", "whistle").commit();
        openCameraPage();
        // The alert is a toast posted asynchronously, so it is awaited; the check compares its
        // text with the mic-failure string.
        assertTrue(await(() -> ShadowToast.getLatestToast() != null));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.alert_error_micFailed),
                ShadowToast.getTextOfLatestToast());
        assertFalse(page.remoteController.active || page.remoteController.detector.isRunning());
    }
}
