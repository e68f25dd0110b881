/*
 * Hosts the camera screen: onCreate sets up a fullscreen portrait window, then setupUi starts a
 * worker thread, hooks up preference and folder-change listeners, watches the save folder tree,
 * loads the sound style and installs the pager fragment that holds the camera and gallery pages.
 * As the AppComponent, the activity hands that pager, the camera controller, the worker thread,
 * the sound session, the storage controller and the device info to other code, and toggles
 * keep-screen-on for it. onPause and onResume toggle the orientation listener, and onDestroy
 * undoes setupUi's registrations and joins the worker thread.
 */
package com.pridatia.hdphoto.filterphoto;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.promo.AppComponent;
import app.promo.ExitClickListener;
import app.promo.RateClickListener;
import app.promo.DismissClickListener;

import app.ui.pager.MainPagerFragment;
import app.ui.pager.CaptureView;
import app.ui.pager.MainView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import app.storage.StorageController;

import app.settings2.StyleParser;

import app.view.PreferenceStore;
import app.view.LocalizedContextWrapper;

import common.Constants;
import common.DeviceInfo;
import app.util.FolderObserver;

import camera.CameraApi;
import camera.CameraPage;

import app.prompt.PromptPreferences;

import app.sound.SoundPlayer;

public class MainActivity extends AppCompatActivity implements AppComponent {
    public static String TAG = "MainActivity";

    public Handler uiHandler;
    /**
     * Background thread and its handler; getDeviceInfo builds DeviceInfo with workerHandler, so
     * setupUi must run before the first getDeviceInfo call.
     */
    public HandlerThread workerThread;
    public Handler workerHandler;
    public Context context;
    public StorageController folderWatcher;
    /**
     * Created lazily by getDeviceInfo, so onPause, onResume and onDestroy all share one instance.
     */
    public DeviceInfo sensorController;
    public PromptPreferences promptPrefs;
    public TextView exitButton;
    public TextView rateUsButton;
    public TextView cancelButton;
    public Dialog exitDialog;
    public SoundPlayer.Session soundStyle;
    public PreferenceStore.PreferenceListener prefChangeListener = new PreferenceStore.PreferenceListener() {
        @Override
        public void notifyKeyChanged(String key) {
            onPrefChanged(key);
        }
    };
    /**
     * Stays 0 unless onAttachedToWindow finds a display cutout on API 28 or later.
     */
    public int topInset = 0;
    /** Set while a video records and is saved: back waits until then. */
    public boolean uiLocked;

    /**
     * Only the sound style key rebuilds the session; the old one is released first so two sessions
     * never hold sound resources at once, and other keys are ignored.
     */
    private void onPrefChanged(String key) {
        if (key.equals("prefSoundStyle")) {
            if (soundStyle != null) soundStyle.release();
            soundStyle = SoundPlayer.create(context,
                    StyleParser.parse(App.getSettingsStore().getSoundStyle()));
        }
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while lockUi is in effect, until unlockUi clears the flag.
        if (uiLocked) {
            return;
        }
        if (getMainView() != null) {
            // From the gallery page, back only refreshes the pages and stays in the activity.
            if (getMainView().getCurrentPage() == getMainView().getGalleryPage()) {
                getMainView().refreshPages();
                return;
            }
        }
        // Online, the separate exit screen replaces this activity; offline, the exit dialog built
        // in onCreate is shown, so onCreate must have run first.
        if (Constants.isOnline(this)) {

            startActivity(new Intent(this, ExitActivity.class));
            finish();
        } else {
            cancelButton.setOnClickListener(new DismissClickListener(this));
            rateUsButton.setOnClickListener(new RateClickListener(this));
            exitButton.setOnClickListener(new ExitClickListener(this));

            exitDialog.show();
        }

    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features and flags are set before super.onCreate and setContentView, since a
        // title feature cannot be requested once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Assigned before setupUi, which passes context to StorageController and SoundPlayer.
        context = this;

        // Passing null keeps the base class from restoring saved fragments, so setupUi always
        // installs a new pager.
        super.onCreate(null);
        setupUi();

        promptPrefs = new PromptPreferences(context);
        promptPrefs.preferences.getLong("prefPromptCount", 0L);


        // Check storage directory for app and create it if does not exists
        if (!Constants.saveFolder.exists()) {
            Constants.saveFolder.mkdirs();
        }

        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // Logs three frames of the current call stack for debugging.
        for (int i = 2; i < 5; i++)
            Log.d(">>>>>>>>>>>....thread..", i + " : " + stackTrace[i].toString());


        Log.d(">>>>", "--oncreate_main_act -- ");
        App.analytics.logEvent("oncreate_main_act", App.eventBundle);
        // The three analytics events separate three cases: the splash ad was shown, no manager
        // exists, or a manager exists but isLoaded() was false.
        if (SplashActivity.interstitialAd != null && SplashActivity.interstitialAd.isLoaded()) {
            SplashActivity.interstitialAd.show();


            Log.d(">>>>", "--splash_inter_show_main_act -- ");
            App.analytics.logEvent("splash_inter_show_main_act", App.eventBundle);
        } else if (SplashActivity.interstitialAd == null) {
            Log.d(">>>>", "--splash_inter_main_act_null -- ");
            App.analytics.logEvent("splash_inter_main_act_null", App.eventBundle);
        } else {
            Log.d(">>>>", "--splash_inter_main_act_notLoad -- ");
            App.analytics.logEvent("splash_inter_main_act_notLoad", App.eventBundle);
        }


        Constants.initActivity(this);

        // An app-open manager is created only when neither an ad nor an instance exists yet.
        if (AppOpenManager.appOpenAd == null && AppOpenManager.instance == null) {
            new AppOpenManager(App.instance);
        }

        exitDialog = new Dialog(this);
        // A transparent window background lets only the inflated exit layout show.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View popUpView = getLayoutInflater().inflate(R.layout.exit_dialog, null);
        exitDialog.setContentView(popUpView);
        exitButton = exitDialog.findViewById(R.id.btn_exit);
        rateUsButton = exitDialog.findViewById(R.id.btn_rate_us);
        cancelButton = exitDialog.findViewById(R.id.btn_cancel);
        exitDialog.setCancelable(true);

    }

    @SuppressLint("NewApi")
    public void setupUi() {
        setContentView(R.layout.activity_camera);
        uiHandler = new Handler(Looper.getMainLooper());
        try {
            // A failure is swallowed. workerThread and workerHandler then stay null, and
            // getDeviceInfo would build DeviceInfo with a null handler.
            workerThread = new HandlerThread("");
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
        } catch (Exception e) {
            e.getMessage();
        }

        PreferenceStore mPrefs = App.getSettingsStore();
        mPrefs.listeners.addListener(prefChangeListener);

        folderWatcher = new StorageController(context, this);
        // The started flag, checked and set under the watcher's lock, makes the handler be created
        // once; onDestroy clears it under the same lock.
        synchronized (folderWatcher) {
            if (!folderWatcher.started) {
                folderWatcher.handler = new Handler(folderWatcher.component.getWorkerThread().getLooper());
                folderWatcher.started = true;
            }
        }

        FolderObserver folderObserver = folderWatcher.folderObserver;
        folderObserver.listeners.addListener(folderWatcher.folderListener);
        // A directory observer covers one folder only, so the tree is walked with an explicit
        // stack; a null list means nothing is watched yet, which keeps a second setup from
        // watching twice.
        if (folderObserver.observers == null) {
            // Walk the folder tree and watch every folder found in it
            folderObserver.observers = new ArrayList<>();
            Stack<String> pending = new Stack<>();
            pending.push(folderObserver.path);
            while (!pending.isEmpty()) {
                String path = String.valueOf(pending.pop());
                folderObserver.observers.add(folderObserver.new DirectoryObserver(path,
                        FileObserver.CLOSE_WRITE | FileObserver.DELETE | FileObserver.MOVED_FROM | FileObserver.MOVED_TO));
                // listFiles gives null for unreadable paths, which are skipped; a root holding A
                // and B, with C inside A, yields four observers.
                File[] files = new File(path).listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file.isDirectory() && !file.getName().equals(".") && !file.getName().equals("..")) {
                            pending.push(file.getPath());
                        }
                    }
                }
            }
            // Watching starts only after the whole tree is listed.
            for (FolderObserver.DirectoryObserver observer : folderObserver.observers) {
                observer.startWatching();
            }
        }

        soundStyle = SoundPlayer.create(context,
                StyleParser.parse(App.getSettingsStore().getSoundStyle()));

        MainPagerFragment pagerFragment = new MainPagerFragment();
        FragmentManager fm = getSupportFragmentManager();
        Fragment existingFrag = fm.findFragmentByTag(MainPagerFragment.TAG);
        if (existingFrag != null) {
            FragmentTransaction removeTrans = getSupportFragmentManager().beginTransaction();
            removeTrans.remove(existingFrag);
        }

        // replace puts the new pager into R.id.container whether or not an old fragment was found.
        FragmentTransaction replaceTrans = getSupportFragmentManager().beginTransaction();
        // getMainView finds the pager by this same tag, so the tag must match there.
        replaceTrans.replace(R.id.container, pagerFragment, MainPagerFragment.TAG);
        replaceTrans.commit();
    }

    @Override
    public void onDestroy() {
        // Clears keep-screen-on before the window goes away.
        onShutdown();

        super.onDestroy();
        PreferenceStore mPrefs = App.getSettingsStore();
        // Removed so preference changes no longer reach onPrefChanged after destroy.
        mPrefs.listeners.remove(prefChangeListener);

        // May create DeviceInfo here if it was never requested, only to clear its listeners.
        DeviceInfo sensorController = getDeviceInfo();
        sensorController.listeners.clear();
        // Mirrors the setup in setupUi: stop every observer, drop the list so a later setup
        // rebuilds it, and discard queued watcher callbacks.
        synchronized (folderWatcher) {
            if (folderWatcher.started) {
                folderWatcher.folderObserver.listeners.remove(folderWatcher.folderListener);
                FolderObserver folderObserver = folderWatcher.folderObserver;
                List<FolderObserver.DirectoryObserver> observers = folderObserver.observers;
                if (observers != null) {
                    for (FolderObserver.DirectoryObserver observer : observers) {
                        observer.stopWatching();
                    }
                    folderObserver.observers.clear();
                    folderObserver.observers = null;
                }
                Handler handler = folderWatcher.handler;
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                folderWatcher.started = false;
            }
        }
        soundStyle.release();

        try {
            if (workerThread != null) {
                // quitSafely lets already queued messages run; join then waits for the thread to
                // end before the reference is dropped.
                workerThread.quitSafely();
                workerThread.join();
                workerThread = null;
            }
            if (workerHandler != null) {
                workerHandler = null;
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }


    @Override
    public void onPause() {
        onShutdown();

        super.onPause();
        PreferenceStore mPrefs = App.getSettingsStore();
        // Every pause records that the first-run state is over.
        mPrefs.editor.putBoolean("prefUiFirstTime", false);
        mPrefs.editor.commit();

        DeviceInfo sensorController = getDeviceInfo();
        // Disabled here and enabled again in onResume, so orientation events only arrive while the
        // activity is in the foreground.
        sensorController.orientationListener.disable();
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceStore mPrefs = App.getSettingsStore();

        if (mPrefs.preferences.getBoolean("prefUiFirstTime", true)) {
            mPrefs.editor.putBoolean("prefUiFirstTime", false);
            mPrefs.editor.commit();
        }

        DeviceInfo sensorController = getDeviceInfo();
        Settings.System.getInt(sensorController.context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION,
                0);
        sensorController.orientationListener.enable();
    }


    @Override
    public void attachBaseContext(Context context) {
        // The base context is wrapped before super sees it, so resources resolve in the language
        // stored in settings.
        Context localizedContext = LocalizedContextWrapper.createLocalized(
                context, App.getSettingsStore().getLanguage());
        super.attachBaseContext(localizedContext);
    }


    @Override
    public CameraApi getCameraApi() {
        // Null when the pager is not attached yet or has no camera page.
        if (getMainView() != null) {
            CameraPage cameraPage = getMainView().getCameraPage();
            if (cameraPage != null) {
                return cameraPage.getCameraController();
            }
        }
        return null;
    }

    @Override
    public HandlerThread getWorkerThread() {
        return this.workerThread;
    }

    @Override
    public SoundPlayer.Session getSoundPlayer() {
        return this.soundStyle;
    }


    @Override
    public MainView getMainView() {
        FragmentManager fm = getSupportFragmentManager();
        // Found by the tag used in setupUi; null until that transaction has run.
        MainView pagerFragment = (MainView) fm.findFragmentByTag(MainPagerFragment.TAG);
        return pagerFragment;
    }


    @Override
    public StorageController getStorageController() {
        return this.folderWatcher;
    }

    @Override
    public synchronized int getTopInset() {
        return topInset;
    }

    @Override
    public void onStartup() {
        // Posting to the main looper lets callers on any thread set the window flag.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cutout insets exist from API 28; on older devices topInset keeps 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutout displayCutout =
                    getWindow().getDecorView().getRootWindowInsets() != null
                            ? getWindow().getDecorView().getRootWindowInsets().getDisplayCutout()
                            : null;
            if (displayCutout != null) {
                // Remember the top safe inset of the display cutout
                topInset = getWindow().getDecorView().getRootWindowInsets()
                        .getDisplayCutout().getSafeInsetTop();
            }
        }
    }


    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }


    @Override
    public DeviceInfo getDeviceInfo() {
        // Built on first call with whatever workerHandler holds at that moment.
        if (sensorController == null)
            sensorController = new DeviceInfo(this, workerHandler);
        return this.sensorController;
    }

    @Override
    public void onShutdown() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });

    }

    @Override
    public void lockUi() {
        uiLocked = true;
    }

    @Override
    public void unlockUi() {
        uiLocked = false;
    }

    @Override
    public CaptureView getCaptureView() {
        // The shutter effect is a short blink of the camera screen.
        return () -> () -> {
            // Hides the whole camera container, then fades it back to full opacity over 150 ms.
            View container = findViewById(R.id.container);
            container.setAlpha(0f);
            container.animate().alpha(1f).setDuration(150L);
        };
    }

}
