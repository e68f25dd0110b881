/*
 * Shows SettingsDialogFragment on SettingsHostActivity, which hands the dialog a camera session
 * that openDialog builds over a shadowed front camera. Each test checks what a settings page
 * writes to the SettingsStore. The store singleton is reset before and after each test, so every
 * test starts from a fresh store. view looks widgets up in the dialog, while select and idle drain
 * the main looper so selection listeners run before the assertions read the store.
 */
package app.settings2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import cameracore.CameraSessionImpl;
import com.pridatia.hdphoto.filterphoto.App;
import com.pridatia.hdphoto.filterphoto.R;
import common.Size;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class SettingsDialogTest {
    ActivityController<SettingsHostActivity> host;
    SettingsDialogFragment dialog;
    SettingsStore store;

    // Camera "0" faces the front without a flash (so the screen flashes), with three picture
    // sizes, auto and macro focus and two scene modes; the camera screen stored its 640x480
    // sizes when it opened.
    @Before
    public void openDialog() {
        // Cleared before App.getSettingsStore, so the store is built fresh for this test.
        SettingsStore.instance = null;
        store = App.getSettingsStore();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        Camera.Parameters parameters = Camera.open(0).getParameters();
        // Called with no modes, so the camera lists no flash.
        shadowOf(parameters).setSupportedFlashModes();
        shadowOf(parameters).setSupportedFocusModes("auto", "macro");
        parameters.set("scene-mode-values", "auto,night");
        // Sizes stored for camera 0 before the dialog opens.
        store.setPictureSize("0", new Size(640, 480));
        store.putString("prefIdPreviewSize", "0", "640x480");
        store.putString("prefIdVideoSize", "0", "640x480");
        // The session's id and capabilities are set by hand from the shadowed parameters. The
        // static field is how the host activity hands the session to the dialog.
        CameraSessionImpl session = new app.camera.CameraController(App.appContext);
        session.cameraId = "0";
        session.capabilities = new app.camera.CameraCapabilities("0", parameters);
        SettingsHostActivity.camera = session;
        show();
    }

    // The store outlives the test's application; the next test gets a fresh one.
    @After
    public void forgetStore() {
        SettingsStore.instance = null;
    }

    void show() {
        // setup runs the host through create, start and resume before the dialog is attached.
        host = Robolectric.buildActivity(SettingsHostActivity.class).setup();
        dialog = new SettingsDialogFragment();
        dialog.show(host.get().getSupportFragmentManager(), "SettingsDialog");
        // Runs the posted fragment transaction, so the dialog and its views exist when show
        // returns.
        idle();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends View> T view(int id) {
        // Widgets are found in the dialog's own window, not in the host activity's layout.
        return dialog.dialog.findViewById(id);
    }

    void select(int spinnerId, int position) {
        ((Spinner) view(spinnerId)).setSelection(position);
        // The looper is drained after the selection so any listener posted by the spinner has run
        // before the store is read.
        idle();
    }

    // Each choice on the General page is stored under the key the camera and main screens read.
    @Test
    public void generalPageStoresEachChoice() {
        ((RadioButton) view(R.id.radio_shutter_sound_off)).performClick();
        ((RadioButton) view(R.id.radio_enableScreenFlash_on)).performClick();
        select(R.id.sound_styles, 1);
        select(R.id.volkey_actions, 2);
        // Each default passed to getBoolean is the opposite of the expected value, so a key that
        // was never written fails the check.
        assertFalse(store.preferences.getBoolean("prefEnableShutterSound", true));
        assertTrue(store.preferences.getBoolean("prefEnableScreenFlash", false));
        // Position 1 of sound_styles stores the beep style, and position 2 of volkey_actions
        // stores "zoom".
        assertEquals(StyleParser.STYLE_BEEP, store.getSoundStyle());
        assertEquals("zoom", store.getVolumeKeyAction());
    }

    // Without an open camera what needs it is not shown, rather than shown unwired.
    @Test
    public void withoutACameraSoundStyleAndScreenFlashAreHidden() {
        // show builds a second host and dialog, and the view lookups below use that new dialog.
        SettingsHostActivity.camera = null;
        show();
        assertEquals(View.GONE, view(R.id.sound_styles).getVisibility());
        assertEquals(View.GONE, view(R.id.radio_enableScreenFlash_on).getVisibility());
        // isShown is false if the spinner or any of its parents is hidden.
        assertFalse(view(R.id.picture_sizes).isShown());
    }

    // More apps, rate and share open their screens; privacy makes the screen again.
    @Test
    public void eachLinkOpensItsScreen() {
        Activity activity = host.get();
        view(R.id.txt_moreapp).performClick();
        // getNextStartedActivity removes each intent from the queue, so every check sees the
        // intent of the click just made.
        assertEquals("com.pridatia.hdphoto.filterphoto.MoreAppListActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        view(R.id.txt_rateus).performClick();
        assertEquals("market://details?id=com.pridatia.hdphoto.filterphoto",
                shadowOf(activity).getNextStartedActivity().getDataString());
        view(R.id.txt_shareapp).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        view(R.id.privacy_btn).performClick();
        idle();
        // After the recreation, the controller returns a new activity instance.
        assertNotSame(activity, host.get());
    }

    // Only the focus and scene modes the camera supports are offered, and the choices are stored
    // for that camera.
    @Test
    public void cameraPageOffersWhatTheCameraSupports() {
        Spinner focusModes = view(R.id.focus_modes);
        Spinner sceneModes = view(R.id.scene_modes);
        // Two entries each, from the modes set in openDialog: auto and macro for focus, auto and
        // night for scenes.
        assertEquals(2, focusModes.getCount());
        assertEquals("Macro", focusModes.getItemAtPosition(1));
        assertEquals(2, sceneModes.getCount());
        assertEquals("Night", sceneModes.getItemAtPosition(1));
        // Three entries, from the shadowed parameters' supported picture sizes.
        assertEquals(3, ((Spinner) view(R.id.picture_sizes)).getCount());
        // Showing the page stored nothing: the camera keeps choosing its own default modes.
        assertEquals(cameracore.CameraCapabilities.FocusMode.UNSET, store.getFocusMode("0"));
        assertNull(store.getSceneMode("0"));

        select(R.id.focus_modes, 1);
        select(R.id.scene_modes, 1);
        select(R.id.picture_sizes, 2);
        ((RadioButton) view(R.id.radio_mirror_on)).performClick();
        ((RadioButton) view(R.id.radio_flip_on)).performClick();
        // Index 2 in the spinner stores index 2 of the capabilities' list, so both keep the same
        // order.
        assertEquals(CameraSessionImpl.class.cast(SettingsHostActivity.camera).capabilities.getPictureSizes().get(2),
                store.getPictureSize("0"));
        assertEquals(cameracore.CameraCapabilities.FocusMode.MACRO, store.getFocusMode("0"));
        assertEquals(cameracore.CameraCapabilities.SceneMode.NIGHT, store.getSceneMode("0"));
        assertTrue(store.isMirrorEnabled("0"));
        // The flip choice is written both to the my_pref_f preferences file and to the store for
        // camera 0.
        assertTrue(host.get().getSharedPreferences("my_pref_f", 0).getBoolean("pref_flip", false));
        assertTrue(store.isFlipEnabled("0"));
    }

    @Test
    public void videoPageStoresTheVideoSize() {
        ((ViewPager) view(R.id.settings_pager)).setCurrentItem(2);
        idle();
        Spinner videoSizes = view(R.id.video_sizes);
        // Setting the position that is already selected fires no listener, so a different position
        // is chosen.
        int other = videoSizes.getSelectedItemPosition() == 0 ? 1 : 0;
        select(R.id.video_sizes, other);
        // The stored size equals the spinner's item at the chosen position.
        assertEquals(videoSizes.getItemAtPosition(other), store.getVideoSize("0"));
    }
}
