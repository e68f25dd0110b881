/*
 * Interface through which code reaches shared services: sound, storage, the main and capture
 * views, camera, device info, a worker thread and the top inset. It also signals startup, shutdown
 * and locking or unlocking of the UI.
 */
package app.promo;

import android.os.HandlerThread;

import camera.CameraApi;

import common.DeviceInfo;

import app.sound.SoundPlayer;
import app.storage.StorageController;
import app.ui.pager.CaptureView;
import app.ui.pager.MainView;

public interface AppComponent {
    SoundPlayer.Session getSoundPlayer();
    StorageController getStorageController();
    MainView getMainView();
    int getTopInset();
    HandlerThread getWorkerThread();
    CameraApi getCameraApi();
    DeviceInfo getDeviceInfo();
    void onStartup();
    void onShutdown();
    // Recording holds the host's UI until the video is saved.
    void lockUi();
    void unlockUi();
    CaptureView getCaptureView();
}
