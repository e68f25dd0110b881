/*
 * Tests the parts of the app around the camera: the splash's permission requests and its fetch of
 * the more-apps list, the exit screen and exit dialog, the app-open ad manager, and back while the
 * UI is locked. Most tests build an activity, act on it directly or through its views, advance the
 * main looper and then read what it started from Robolectric's shadows. open() checks the target
 * of a started intent before building that activity. MainActivity screens are opened through the
 * CameraScreens rule, which closes them after each test.
 */
package com.pridatia.hdphoto.filterphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import app.ui.pager.MainView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import moreappsserver.MoreAppsServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {
    /**
     * CameraScreens and CameraScreenJobsTest grant these same four permissions before they open
     * screens.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    Application app = RuntimeEnvironment.getApplication();
    @Rule
    public CameraScreens screens = new CameraScreens();

    void idle(long ms) {
        // Only the main looper's clock moves here; no worker thread is drained.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void answer(SplashActivity splash, int result) {
        // One result for each requested permission, all the same, in the order of PERMISSIONS.
        int[] results = {result, result, result, result};
        // The splash's handler is called directly with request code 1, as the system calls it
        // after the permission dialog.
        splash.onRequestPermissionsResult(1, PERMISSIONS, results);
    }

    <T extends Activity> T open(Class<T> type, Intent started) {
        // Checking the intent's component first gives a clear failure when a different screen was
        // started.
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    // (1) The splash asks for the four permissions; granted, the main screen with its camera page
    // opens by itself.
    @Test
    public void splashAsksForPermissionsAndOpensTheCameraScreenOnceGranted() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash asks for all four permissions in a single request.
        assertEquals(4, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);
        shadowOf(app).grantPermissions(PERMISSIONS);
        answer(splash, PackageManager.PERMISSION_GRANTED);
        // Three seconds of looper time let the splash move on to the main screen by itself.
        idle(3000);
        assertTrue(splash.isFinishing());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        MainActivity main = screens.open(started).get();
        idle(100);
        MainView pages = main.getMainView();
        assertNotNull(pages.getCameraPage());
        // The camera page must both exist and be the page currently shown.
        assertEquals(pages.getCameraPage(), pages.getCurrentPage());
    }

    // (1) Reopened in the same process after an earlier splash went on to the camera screen, the
    // splash opens the camera screen once.
    @Test
    public void splashReopenedOpensTheCameraScreenOnce() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        org.robolectric.android.controller.ActivityController<SplashActivity> first =
                Robolectric.buildActivity(SplashActivity.class).setup();
        idle(5000);
        assertTrue(first.get().isFinishing());
        // The first splash is taken through to destroyed and its started intents are cleared, so
        // only what the second splash starts is counted.
        first.pause().stop().destroy();
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(5000);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A second started intent here would mean the reopened splash opened the camera screen
        // twice.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // (1) A denial that may still be explained shows the retry dialog, whose OK asks again; a
    // permanent one shows the dialog that leads to the app's settings.
    @Test
    public void denialShowsTheRetryDialogAndPermanentDenialTheSettingsDialog() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Object firstRequest = shadowOf(splash).getLastRequestedPermission();
        // With the rationale flag on for the camera permission, a denial counts as one that may
        // still be explained.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        answer(splash, PackageManager.PERMISSION_DENIED);
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // A new request object shows that the OK button asked for the permissions again.
        assertTrue(shadowOf(splash).getLastRequestedPermission() != firstRequest);

        // Turning the flag off makes the next denial count as permanent.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        answer(splash, PackageManager.PERMISSION_DENIED);
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(settings != retry && settings.isShowing());
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // The settings screen is started for a result, so it is read from the started-for-result
        // queue.
        Intent intent = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
    }

    // (2) The list that the splash fetched from the more-apps server shows on the exit screen
    // and on the more-apps screen; a tap on an app opens its store page.
    @Test
    public void moreAppsFetchedAtTheSplashShowOnTheExitAndMoreAppsScreens() throws Exception {
        Path list = Files.createTempFile("apps", ".json");
        // The JSON body the local server returns holds one app, whose package and name are checked
        // after the splash fetches it.
        Files.write(list, ("{\"data\":[{\"id\":\"1\",\"name\":\"Notes\",\"packageName\":\"com.example.notes\","
                + "\"icon\":\"http://localhost/notes.png\"}]}").getBytes(StandardCharsets.UTF_8));
        URI base = URI.create(app.getString(R.string.more_apps_base_url));
        // The server listens on the port of the base address in the app's resources, so the
        // splash's request reaches it.
        MoreAppsServer server = new MoreAppsServer(base.getPort(), list);
        server.start();
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            // Each round gives the main looper 10 ms and then sleeps 10 ms of real time, so both
            // posted work and work on other threads can progress; it stops once the static list
            // fills or after 500 rounds, about five seconds.
            for (int i = 0; i < 500 && SplashActivity.appList.isEmpty(); i++) {
                idle(10);
                Thread.sleep(10);
            }
        } finally {
            // Stopping in a finally block frees the port even when the wait throws.
            server.stop();
        }
        assertEquals("com.example.notes", SplashActivity.appList.get(0).getPackageName());
        assertEquals("Notes", SplashActivity.appList.get(0).getName());
        // appList is static, so both screens built afterwards read the list the splash fetched.
        for (Class<? extends Activity> screen : new Class[]{ExitActivity.class, MoreAppListActivity.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            RecyclerView grid = activity.findViewById(R.id.recycler_view);
            assertEquals(View.VISIBLE, grid.getVisibility());
            assertEquals(1, grid.getChildCount());
            // The install button of the single item must open the store page of that item's
            // package.
            grid.getChildAt(0).findViewById(R.id.btn_ins).performClick();
            idle(600);
            assertEquals("market://details?id=com.example.notes",
                    shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    // (3) Back on the camera screen goes to the exit screen when online: rate us opens the store,
    // cancel goes back to a fresh camera screen, rate now leaves the app.
    @Test
    public void backWhenOnlineGoesToTheExitScreen() {
        MainActivity main = screens.open(null).get();
        main.onBackPressed();
        // Online, back finishes the camera screen and starts the exit screen.
        assertTrue(main.isFinishing());
        ExitActivity exit = open(ExitActivity.class, shadowOf(main).getNextStartedActivity());
        exit.findViewById(R.id.btn_rate_us).performClick();
        idle(600);
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(exit).getNextStartedActivity().getDataString());
        exit.findViewById(R.id.btn_cancel).performClick();
        idle(600);
        Intent back = shadowOf(exit).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The intent must carry exactly these two flags, so the camera screen opens as a new task.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, back.getFlags());
        exit.findViewById(R.id.btn_ratenow).performClick();
        idle(600);
        assertTrue(exit.isFinishing());
    }

    // (3) Offline, back shows the exit dialog instead, and its exit button leaves the app.
    @Test
    public void backWhenOfflineShowsTheExitDialog() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = screens.open(null).get();
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == main.exitDialog && dialog.isShowing());
        // Offline, back starts no activity; the dialog is its only response.
        assertTrue(shadowOf(main).getNextStartedActivity() == null);
        main.exitButton.performClick();
        idle(600);
        assertTrue(main.isFinishing());
    }

    // The camera screen builds the one app-open ad manager; when the app comes back to the
    // foreground it asks for an ad, none fills, and the app goes on without one.
    @Test
    public void appOpenManagerTakesItsNoAdPathWhenTheAppComesBack() {
        // The platform creates the manifest's providers at start; Robolectric only on demand.
        Robolectric.setupContentProvider(androidx.lifecycle.ProcessLifecycleOwnerInitializer.class);
        // AppOpenManager keeps a static instance; clearing it lets this test see the screen create
        // one.
        AppOpenManager.instance = null;
        org.robolectric.android.controller.ActivityController<MainActivity> main = screens.open(null);
        AppOpenManager manager = AppOpenManager.instance;
        assertNotNull(manager);
        // Stopping the only screen sends the app to the background.
        main.pause().stop();
        // A second of looper time lets the process lifecycle's delayed background event arrive
        // before the app comes back.
        idle(1000);
        main.start().resume();
        idle(100);
        // A load callback exists once the manager has asked for an ad on the app's return.
        assertNotNull(manager.loadCallback);
        screens.open(null);
        // Opening another screen keeps the existing manager instead of building a second one.
        assertTrue(AppOpenManager.instance == manager);
    }

    // An app-open ad that fails to show is dropped when the app comes back, and a new one is
    // asked for.
    @Test
    public void appOpenAdThatFailsToShowIsDroppedForANewOne() {
        Robolectric.setupContentProvider(androidx.lifecycle.ProcessLifecycleOwnerInitializer.class);
        AppOpenManager.instance = null;
        common.Constants.adsLoad = false;
        org.robolectric.android.controller.ActivityController<MainActivity> main = screens.open(null);
        main.pause().stop();
        idle(1000);
        // The stub ad reports a failure to show as soon as it is shown, which drives the manager's
        // failure path.
        AppOpenManager.appOpenAd = new AppOpenAd() {
            @Override
            public void show(Activity activity, FullScreenContentCallback callback) {
                callback.onAdFailedToShowFullScreenContent(new AdError("Internal error."));
            }
        };
        // The current load callback is kept so that a new request after the failure can be told
        // apart from it.
        AppOpenAd.AppOpenAdLoadCallback before = AppOpenManager.instance.loadCallback;
        main.start().resume();
        idle(100);
        // The ad that failed is cleared from the static slot.
        assertNull(AppOpenManager.appOpenAd);
        assertTrue(AppOpenManager.instance.loadCallback != before);
    }

    // While a video records and is saved, the camera locks the host: back stays on the screen.
    @Test
    public void backWaitsWhileTheCameraLocksTheScreen() {
        MainActivity main = screens.open(null).get();
        main.lockUi();
        // While the UI is locked, back must neither finish the screen nor start the exit screen.
        main.onBackPressed();
        assertTrue(!main.isFinishing() && shadowOf(main).getNextStartedActivity() == null);
        main.unlockUi();
        // Once unlocked, back finishes the screen as usual.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
