/*
 * Starts whatever countdown timer the overlay holds when this runs, reading the field under the
 * overlay's lock and calling start outside it.
 */
package controls;

import android.os.CountDownTimer;

import com.pridatia.hdphoto.filterphoto.camera.ui.O_CameraOverlay;

/**
 * Starts the overlay's countdown. The timer was made on the main thread, so its ticks arrive
 * there whichever thread runs this.
 */
public class CountdownAnimationTask implements Runnable {
    public final O_CameraOverlay overlay;

    public CountdownAnimationTask(O_CameraOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        CountDownTimer timer;
        synchronized (overlay) {
            timer = overlay.countdownTimer;
        }
        // A null timer means none is pending, and nothing starts.
        if (timer != null) {
            timer.start();
        }
    }
}
