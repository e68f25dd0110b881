/*
 * Stands in for the app's main activity as the settings dialog's host in tests. It wraps its base
 * context in the stored language and returns the static camera session from getCameraApi. Every
 * other AppComponent member returns null or zero, or does nothing.
 */
package app.settings2;

import android.content.Context;
import android.os.HandlerThread;

import androidx.appcompat.app.AppCompatActivity;

import app.promo.AppComponent;
import app.sound.SoundPlayer;
import app.storage.StorageController;
import app.ui.pager.CaptureView;
import app.ui.pager.MainView;
import app.view.LocalizedContextWrapper;
import camera.CameraApi;
import common.DeviceInfo;

import com.pridatia.hdphoto.filterphoto.App;

/**
 * The settings dialog's host in the tests, in place of the camera screen: it applies the stored
 * language as MainActivity does and hands out the test's camera session.
 */
public class SettingsHostActivity extends AppCompatActivity implements AppComponent {
    /**
     * Static so a test can set it before the activity is built, and it stays set when the activity
     * is recreated.
     */
    public static CameraApi camera;

    @Override
    public void attachBaseContext(Context context) {
        // Wrapped before super is called, so every resource the activity loads uses the stored
        // language.
        super.attachBaseContext(LocalizedContextWrapper.createLocalized(context, App.getSettingsStore().getLanguage()));
    }

    @Override public CameraApi getCameraApi() { return camera; }
    @Override public SoundPlayer.Session getSoundPlayer() { return null; }
    @Override public StorageController getStorageController() { return null; }
    @Override public MainView getMainView() { return null; }
    @Override public int getTopInset() { return 0; }
    @Override public HandlerThread getWorkerThread() { return null; }
    @Override public DeviceInfo getDeviceInfo() { return null; }
    @Override public void onStartup() { }
    @Override public void onShutdown() { }
    @Override public void lockUi() { }
    @Override public void unlockUi() { }
    @Override public CaptureView getCaptureView() { return null; }
}
