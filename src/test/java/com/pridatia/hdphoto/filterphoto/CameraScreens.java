/*
 * A JUnit rule that opens main camera screens for tests and remembers each one. After the test it
 * closes them all and resets the static settings store.
 */
package com.pridatia.hdphoto.filterphoto;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.camera.DeviceCamera;
import app.settings2.SettingsStore;

/**
 * The camera screens a test opens, on the device's cameras with the app's permissions granted.
 * After the test each one ends as the system ends a screen that goes away (pause, stop, destroy),
 * so no camera, worker or remote of it runs on into the next test.
 */
public class CameraScreens extends ExternalResource {
    /**
     * Every controller that open() returned, in the order opened; after() closes them all.
     */
    final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    /** The main screen as the launcher or the splash starts it (intent null for the launcher's). */
    public ActivityController<MainActivity> open(Intent intent) {
        // Cameras and permissions are set up again here, so a screen opened straight from the
        // launcher, without the splash, finds them in place.
        DeviceCamera.addCameras();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ShellJobsTest.PERMISSIONS);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, intent).setup();
        opened.add(screen);
        return screen;
    }

    // The store outlives the test's application; the next test gets a fresh one.
    @Override
    protected void after() {
        // close() takes each screen through the lifecycle steps it still needs, up to destroyed.
        opened.forEach(ActivityController::close);
        SettingsStore.instance = null;
    }
}
