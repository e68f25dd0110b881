package app.promo;

import android.os.HandlerThread;

import camera.CameraApi;

import common.DeviceInfo;

import app.sound.SoundPlayer;
import app.storage.StorageController;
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
}
