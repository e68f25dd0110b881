/*
 * Drives the camera screen end to end under Robolectric. Each test starts from the splash, opens
 * the main screen that the splash launches and fakes the creation of the preview surface. It then
 * works the camera page's controls and menus and reads back the fake camera's parameters, the
 * stored settings and the views. The helpers build on one another: idle() advances the main looper
 * and then drains the screen's worker thread, and surfaceCreated() replays the surface callbacks
 * after each page or camera change. page(), session() and parameters() reach from the activity
 * down to the open camera.
 */
package com.pridatia.hdphoto.filterphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Spinner;

import java.time.Duration;

import app.camera.CameraHolder;
import app.camera.DeviceCamera;
import app.camera.module.CameraModuleFragment;
import app.menu.ActionRegistry.ActionId;
import app.settings2.SettingsStore;
import app.ui.pager.MainPagerFragment;
import cameracore.CameraSessionImpl;
import com.pridatia.hdphoto.filterphoto.taflib.Activity.O_DownloadedActivity;
import popupmenu.PopupManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceCamera.class)
public class CameraScreenJobsTest {
    /**
     * The rule closes every screen opened through it after each test, so no camera or worker
     * thread carries over into the next test.
     */
    @Rule
    public CameraScreens screens = new CameraScreens();
    Application app = RuntimeEnvironment.getApplication();
    ActivityController<MainActivity> screen;
    MainActivity main;

    // The device has a back and a front camera; with the permissions granted, the splash starts
    // the main screen by itself.
    @Before
    public void openCameraScreen() {
        // The settings store is a static singleton; clearing it makes this test build a fresh one
        // from the current application.
        SettingsStore.instance = null;
        // DeviceCamera is registered as a shadow in @Config; adding its cameras before any screen
        // opens gives the back camera id "0" and the front camera id "1", which the tests check.
        DeviceCamera.addCameras();
        shadowOf(app).grantPermissions(ShellJobsTest.PERMISSIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Five seconds of looper time let the splash start the main screen by itself.
        idle(5000);
        assertTrue(splash.isFinishing());
        // The screen is opened from the intent the splash started, so it gets exactly what the
        // splash put in that intent.
        screen = screens.open(shadowOf(app).getNextStartedActivity());
        main = screen.get();
        idle(500);
        // Nothing creates the preview surface here on its own, so the page would not see its
        // surface without this call.
        surfaceCreated();
    }

    // As the platform does once the preview's SurfaceView is on screen.
    void surfaceCreated() {
        SurfaceView preview = (SurfaceView) page().previewDisplay.getView();
        // Every callback registered on the fake holder is called with the view's own holder, as
        // the platform does when the surface appears.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        idle(500);
    }

    // The main thread, then the camera screen's worker thread and what it hands back.
    void idle(long ms) {
        // The order matters: the main looper runs first and posts work to the worker, then the
        // worker's looper runs that work, and a last pass on the main looper delivers what the
        // worker posted back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        // Before main is set, during the splash, there is no worker thread, so only the main
        // looper is advanced.
        if (main != null) {
            shadowOf(main.getWorkerThread().getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    CameraModuleFragment page() {
        // The cast expects the current pager page to be a camera module page; any other page makes
        // it throw.
        return (CameraModuleFragment) main.getMainView().getCurrentPage();
    }

    CameraSessionImpl session() {
        return (CameraSessionImpl) page().cameraController;
    }

    Camera.Parameters parameters() {
        // The parameters are read from the camera under the session, so the assertions see what
        // the controls actually set on it.
        return ((CameraHolder) session().device).camera.getParameters();
    }

    void tap(int id) {
        main.findViewById(id).performClick();
        idle(500);
    }

    /** Opens an action's row in the camera menu and taps its choice. */
    void choose(ActionId action, int index) {
        PopupManager menu = page().menuPanel.popupList;
        // The first click opens the action's row. The row's choices have ids equal to the action's
        // value times 100 plus the choice index, so with a value of 3, choice 2 is item 302.
        menu.itemViews.get(action.value).container.performClick();
        idle(500);
        menu.itemViews.get(action.value * 100 + index).container.performClick();
        idle(500);
    }

    // (1) The photo page opens the back camera, its preview runs and its controls show.
    @Test
    public void photoPageOpensTheCameraWithItsPreviewRunning() {
        assertTrue(page() instanceof app.camera.CameraFragment);
        assertTrue(session().isOpen());
        assertEquals("0", session().cameraId);
        // The camera shadow reports that it is previewing once startPreview has been called on it.
        assertTrue(shadowOf(((CameraHolder) session().device).camera).isPreviewing());
        assertTrue(main.findViewById(R.id.shutter_btn).isShown());
        assertTrue(page().menuPanel.isShowing());
    }

    // The pager's pages change: the page it destroyed is no longer handed out as the camera page.
    @Test
    public void aPageThePagerDestroyedIsNoLongerItsCameraPage() {
        MainPagerFragment pager = (MainPagerFragment) main.getMainView();
        // Clearing the adapter's page tags drops its pages, so getCameraPage must now return null
        // rather than a destroyed fragment.
        pager.pagerAdapter.setPageTags(null);
        idle(500);
        assertNull(pager.getCameraPage());
    }

    // (4) The module menu switches to the video page, where it marks video, and back to the photo
    // page.
    @Test
    public void moduleMenuSwitchesBetweenPhotoAndVideoPages() {
        tap(R.id.module_menu);
        // The module menu's video entry is looked up by the action's value and clicked directly.
        page().moduleMenuPanel.popupList.itemViews.get(ActionId.ACTION_MODULE_VIDEO.value).container.performClick();
        idle(500);
        // The video page has its own preview surface, whose callbacks must be replayed again.
        surfaceCreated();
        assertTrue(page() instanceof app.camera.VideoFragment);
        assertTrue(session().isOpen());
        tap(R.id.module_menu);
        // The video page's module menu marks video.
        PopupManager menu = page().moduleMenuPanel.popupList;
        // The selected entry is marked by giving its icon the menu's selected colour, so the video
        // entry's background colour must equal that colour.
        assertEquals(((ColorDrawable) menu.selectedIcon).getColor(),
                ((ColorDrawable) menu.itemViews.get(ActionId.ACTION_MODULE_VIDEO.value).icon.getBackground()).getColor());
        page().moduleMenuPanel.popupList.itemViews.get(ActionId.ACTION_MODULE_PHOTO.value).container.performClick();
        idle(500);
        surfaceCreated();
        assertTrue(page() instanceof app.camera.CameraFragment);
        assertTrue(session().isOpen());
    }

    // (5) Switch camera, zoom by slider and volume keys, and the menus change the camera and the
    // stored settings; the menus mark the current choices.
    @Test
    public void controlsChangeTheCamera() {
        assertTrue(main.findViewById(R.id.iv_cameraToggle).isShown());
        // Flash starts on its first choice, whose id is the action's value times 100 plus 0.
        assertEquals(ActionId.ACTION_FLASH_MODE.value * 100, page().menuPanel.children.get(ActionId.ACTION_FLASH_MODE.value).selectedId);

        page().zoomSlider.setProgressAndMoveThumb(50);
        idle(500);
        // Slider progress 50 gives zoom level 1 on the fake camera.
        assertEquals(1, parameters().getZoom());
        // The volume keys act on zoom only once the stored preference says so; the value is
        // committed at once, before the keys are sent.
        App.getSettingsStore().editor.putString("prefVolumeKeyAction", "zoom").commit();
        // Both the down and the up event of a press move the zoom.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        idle(500);
        // Starting from 50, the two events take the slider to 56, three each, and the camera's
        // zoom level to 2.
        assertEquals(56, page().zoomSlider.getProgress());
        assertEquals(2, parameters().getZoom());

        // Choice 1 of the grid row shows the grid lines, and choice 0 hides them again.
        choose(ActionId.ACTION_GRID_MODE, 1);
        assertEquals(View.VISIBLE, page().gridLines.getVisibility());
        choose(ActionId.ACTION_GRID_MODE, 0);
        assertEquals(View.GONE, page().gridLines.getVisibility());
        choose(ActionId.ACTION_SHOT_COUNTDOWN, 2);
        // The third countdown choice stores 5 in the settings store.
        assertEquals(5, App.getSettingsStore().getShotCountdown());
        choose(ActionId.ACTION_FLASH_MODE, 2);
        assertEquals("on", parameters().getFlashMode());
        choose(ActionId.ACTION_WHITE_BALANCE, 1);
        assertEquals("daylight", parameters().getWhiteBalance());
        choose(ActionId.ACTION_EXPOSURE_COMPENSATION, 4);
        // Exposure choice 4 sets the camera's exposure compensation to 4.
        assertEquals(4, parameters().getExposureCompensation());

        // Toggling reopens the camera on the other id, and its new preview surface needs its
        // callbacks replayed before the session is checked.
        tap(R.id.iv_cameraToggle);
        surfaceCreated();
        assertEquals("1", session().cameraId);
        assertTrue(session().isOpen());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    // (6) The settings icon opens the settings dialog; a picture size chosen there reaches the
    // camera when it closes.
    @Test
    public void settingsDialogChangesReachTheCamera() {
        tap(R.id.iv_settings);
        assertTrue(page().settingsDialog.dialog.isShowing());
        Spinner sizes = page().settingsDialog.dialog.findViewById(R.id.picture_sizes);
        // Choosing whichever of the first two entries is not selected makes sure the selection
        // really changes.
        int other = sizes.getSelectedItemPosition() == 0 ? 1 : 0;
        sizes.setSelection(other);
        idle(500);
        // The chosen size is checked on the camera only after the dialog is dismissed.
        page().settingsDialog.dismiss();
        idle(500);
        assertTrue(main.findViewById(R.id.shutter_btn).isShown());
        Camera.Size size = parameters().getPictureSize();
        // The spinner's entry text must match the camera's picture size written as width, "x",
        // height.
        assertEquals(sizes.getItemAtPosition(other).toString(), size.width + "x" + size.height);
    }

    // (7) The gallery and thumbnail buttons open the gallery.
    @Test
    public void galleryAndThumbnailButtonsOpenTheGallery() {
        for (int button : new int[]{R.id.iv_gallery, R.id.iv_thumbnail}) {
            main.findViewById(button).performClick();
            // No activity really starts: the intent is taken from the shadow, and the gallery
            // screen is built from it to check that it shows.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(O_DownloadedActivity.class.getName(), started.getComponent().getClassName());
            assertTrue(Robolectric.buildActivity(O_DownloadedActivity.class, started).setup().get().getWindow().getDecorView().isShown());
        }
    }

    // (8) Arabic chosen in the settings dialog: the camera screen is made again in Arabic, and
    // mirrored; the whistle remote of the screen that went away no longer hears.
    @Test
    public void arabicChosenInTheSettingsShowsTheCameraScreenInArabic() {
        CameraModuleFragment old = page();
        tap(R.id.iv_settings);
        ((Spinner) page().settingsDialog.dialog.findViewById(R.id.languages)).setSelection(1);
        // Only the main looper runs here, because main still refers to the screen that went away
        // and its worker is not drained.
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing a language recreates the activity, so the controller now holds a different
        // MainActivity.
        assertTrue(main != screen.get());
        // The old page's remote detector must have stopped when its screen went away.
        assertFalse(old.remoteController.detector.isRunning());
        main = screen.get();
        idle(500);
        surfaceCreated();
        page().menuPanel.popupList.itemViews.get(ActionId.ACTION_FLASH_MODE.value).container.performClick();
        idle(500);
        // The first flash choice's label is compared with the fixed text expected in the chosen
        // language.
        assertEquals("\u0625\u064a\u0642\u0627\u0641", page().menuPanel.popupList.itemViews
                .get(ActionId.ACTION_FLASH_MODE.value * 100).label.getText().toString());
        // The decor view's layout direction confirms that the recreated screen is laid out right
        // to left.
        assertEquals(View.LAYOUT_DIRECTION_RTL, main.getWindow().getDecorView().getLayoutDirection());
    }
}
