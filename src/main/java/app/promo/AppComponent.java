package app.promo;

import android.os.HandlerThread;

import i8.c_2;

import p8.d_2;

import q8.a_2;

/**
 * Accessors for shared app services, plus startup and shutdown hooks.
 */
public interface AppComponent {
    a_2.b_2 getBillingSession();
    d_2 getEventTracker();
    a9.a_2 getAdConfig();
    int getLaunchCount();
    HandlerThread getWorkerThread();
    c_2 getAdManager();
    b9.c_2 getNotificationManager();
    void onStartup();
    void onShutdown();

    // The camera's names for the services above.
    default app.sound.SoundPlayer.Session getSoundPlayer() {
        return getBillingSession();
    }

    default app.storage.StorageController getStorageController() {
        return getEventTracker();
    }

    default camera.CameraApi getCameraApi() {
        return getAdManager();
    }

    default common.DeviceInfo getDeviceInfo() {
        return getNotificationManager();
    }
}
