package app.promo;

import android.os.HandlerThread;

import camera.CameraApi;

import common.DeviceInfo;

import app.sound.SoundPlayer;
import app.storage.StorageController;
import app.ui.pager.CaptureView;
import app.ui.pager.MainView;

/**
 * Accessors for shared app services, plus startup and shutdown hooks.
 */
public interface AppComponent {
    SoundPlayer.Session getBillingSession();
    StorageController getEventTracker();
    MainView getAdConfig();
    int getLaunchCount();
    HandlerThread getWorkerThread();
    CameraApi getAdManager();
    DeviceInfo getNotificationManager();
    void onStartup();
    void onShutdown();
    // Recording holds the host's UI until the video is saved.
    void lockUi();
    void unlockUi();
    CaptureView getCaptureView();

    // The camera's names for the services above.
    default SoundPlayer.Session getSoundPlayer() {
        return getBillingSession();
    }

    default StorageController getStorageController() {
        return getEventTracker();
    }

    default CameraApi getCameraApi() {
        return getAdManager();
    }

    default CameraApi getCamera() {
        return getAdManager();
    }

    default SoundPlayer.Session getFeedback() {
        return getBillingSession();
    }

    default DeviceInfo getDeviceInfo() {
        return getNotificationManager();
    }
}
