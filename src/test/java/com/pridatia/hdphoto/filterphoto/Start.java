/*
 * Drives the app through one scripted run and writes a numbered screenshot of each screen it
 * reaches. start optionally brings up the local more-apps server, creates the manifest's providers
 * and opens the launch intent. open, settle and screen then pass control among themselves, and
 * each in-app activity start recurses through open. Each tap clicks a view and settles again. The
 * fields carry the shared state: the current activity, the last dialog, the permission request
 * already answered and the shot counter.
 */
package com.pridatia.hdphoto.filterphoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.nio.file.Paths;
import java.time.Duration;

import app.camera.DeviceCamera;
import moreappsserver.MoreAppsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The start (README): Robolectric, the host, launches the launcher activity as the launcher
 * would, grants the permissions the app asks for, lets the app move on by itself, taps the views
 * named in -Dtaps (id names, comma-separated; "back" presses back) and writes a PNG of each
 * screen to target/screens/, printing each activity's name. Not a test: run it with
 * mvn -B -q test -Dtest=Start [-Dtaps=...] [-Dapps=apps.json].
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = DeviceCamera.class)
public class Start {
    /**
     * The application under Robolectric, used for resources, the package manager, permission
     * grants and the started-activity queue.
     */
    Application app;
    /**
     * The activity that settle, tap and screen act on; open replaces it whenever the app starts
     * another of its own activities.
     */
    Activity current;
    /**
     * Set by screen from the latest dialog; tap searches it first, but only while it is still
     * showing.
     */
    Dialog shownDialog;
    /**
     * The last permission request answered, compared by identity, so settle grants each request
     * object once even though the shadow keeps returning it.
     */
    Object answered;
    /**
     * Incremented before each write, so the first file is 01-Name.png and later files sort in the
     * order the screens were taken.
     */
    int shot;
    /**
     * SurfaceViews that have already had surfaceCreated delivered, so a later pass of settle does
     * not deliver it again.
     */
    java.util.Set<View> surfaces = new java.util.HashSet<>();

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Registers the shadowed device cameras before any activity exists, so the app finds them
        // when it first queries.
        DeviceCamera.addCameras();
        MoreAppsServer server = null;
        URI base = URI.create(app.getString(R.string.more_apps_base_url));
        String apps = System.getProperty("apps", "");
        // The server runs only when the app's base URL points at localhost and -Dapps names a
        // file; it listens on that URL's port.
        if ("localhost".equals(base.getHost()) && !apps.isEmpty()) {
            server = new MoreAppsServer(base.getPort(), Paths.get(apps).toAbsolutePath());
            server.start();
        }
        try {
            // As the platform does at start, the manifest's providers are created first.
            for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                        .create(provider);
            }
            // The launcher's intent for this package, so the first activity is the one the
            // manifest marks as the launcher.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            open(launch);
            String taps = System.getProperty("taps", "");
            // An empty -Dtaps splits to a single empty name, which the blank check skips, so the
            // run then only opens and settles.
            for (String name : taps.split(",")) {
                if (!name.trim().isEmpty()) {
                    tap(name.trim());
                }
            }
        } finally {
            // The finally block stops the server even when a tap or an activity start throws.
            if (server != null) {
                server.stop();
            }
        }
    }

    /** Starts the activity an intent names, then follows the app until it settles. */
    void open(Intent intent) throws Exception {
        // The component's class is loaded by name, so only explicit intents naming a class in this
        // classpath can be opened.
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        // setup() carries the activity through create, start, postCreate, resume and becoming
        // visible before settle runs its looper.
        current = (Activity) Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
        settle();
    }

    /** Runs the main looper; grants what is asked for; opens what the app starts. */
    void settle() throws Exception {
        // At most 100 rounds of 100 ms of looper time, so a screen that never starts anything is
        // captured after 10 s of app time.
        for (int i = 0; i < 100; i++) {
            // The real sleep after the looper idles gives the app's background threads wall-clock
            // time to post back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            // Surfaces are handed out each round because a SurfaceView may be attached only after
            // the app's posted work has run.
            createSurfaces(current.getWindow().getDecorView());
            Object request = shadowOf(current).getLastRequestedPermission();
            // Only a new request object is answered; the same one seen again falls through to the
            // check for a started activity.
            if (request != null && request != answered) {
                answered = request;
                String[] asked = shadowOf(current).getLastRequestedPermission().requestedPermissions;
                shadowOf(app).grantPermissions(asked);
                int[] results = new int[asked.length];
                java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                // The result callback always receives request code 1, whatever code the activity
                // used. `continue` skips the start check this round, so the app's reaction to the
                // grant runs first.
                current.onRequestPermissionsResult(1, asked, results);
                continue;
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            // Only activities of this package are followed; an intent without a component, such as
            // an implicit share, or one for another package is only printed.
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                // The leaving screen is captured before the next one opens. Returning after open
                // stops this loop, because the nested settle now owns the run.
                screen();
                open(next);
                return;
            } else if (next != null) {
                System.out.println("started outside the app: " + next);
            }
        }
        // Reached only when 100 rounds pass without an in-app start, which is how a settled screen
        // gets its screenshot.
        screen();
    }

    /** As the platform does, gives each SurfaceView on screen its surface, once. */
    void createSurfaces(View view) {
        // Once a SurfaceView is found its children are not searched, and one not yet attached is
        // left for a later round because the set is not touched.
        if (view instanceof SurfaceView && view.isAttachedToWindow() && surfaces.add(view)) {
            // The callbacks are copied first, so a callback that registers or removes callbacks
            // does not change the list during the loop.
            for (SurfaceHolder.Callback callback : new java.util.ArrayList<>(
                    shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks())) {
                callback.surfaceCreated(((SurfaceView) view).getHolder());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                createSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Clicks the view with the given id name, or presses back for "back", then settles, so any
     * resulting screen is captured or followed.
     */
    void tap(String name) throws Exception {
        System.out.println("tap " + name);
        if (name.equals("back")) {
            current.onBackPressed();
        } else {
            // An unknown name gives id 0, so neither lookup finds a view.
            int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
            View view = shownDialog != null && shownDialog.isShowing()
                    ? shownDialog.findViewById(id) : null;
            if (view == null) {
                // A showing dialog takes precedence; the activity is searched only when the dialog
                // lacks the id or is gone.
                view = current.findViewById(id);
            }
            view.performClick();
        }
        settle();
    }

    /** A PNG of the current activity's window, and of a dialog shown over it. */
    void screen() throws Exception {
        System.out.println("screen: " + current.getClass().getName());
        write(current.getWindow().getDecorView(), current.getClass().getSimpleName());
        // The latest dialog is recorded even when it is no longer showing; tap checks isShowing
        // before using it.
        shownDialog = ShadowDialog.getLatestDialog();
        if (shownDialog != null && shownDialog.isShowing()) {
            System.out.println("dialog over " + current.getClass().getSimpleName());
            write(shownDialog.getWindow().getDecorView(), current.getClass().getSimpleName() + "-dialog");
        }
    }

    /**
     * Draws the view into an ARGB bitmap the size of its layout and adds the activity's panel
     * popups. The PNG is saved as target/screens/NN-name.png.
     */
    void write(View view, String name) throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        // A view not yet laid out has width or height 0, and createBitmap rejects that, so each
        // side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        // The popups shown over the activity's window (the camera screen's menus), where they stand.
        for (View panel : ((ShadowWindowManagerImpl) Shadow.extract(current.getWindowManager())).getViews()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) panel.getLayoutParams();
            // Panels are composited only onto the activity's own decor view, and only those
            // attached to its window token and shown. Each is offset by the panel's x and y.
            if (view == current.getWindow().getDecorView() && params.type == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
                    && params.token == view.getWindowToken() && panel.isShown()) {
                canvas.save();
                canvas.translate(params.x, params.y);
                panel.draw(canvas);
                canvas.restore();
            }
        }
        // ROOT locale keeps the number in ASCII digits; %02d pads to two places, for example shot
        // 7 gives 07-MainActivity.png.
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format(java.util.Locale.ROOT, "%02d-%s.png", ++shot, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
