/*
 * Drives the visible shot countdown from a CountDownTimer: onTick updates the overlay's number
 * only when the rounded-up second changes, and onFinish detaches the timer from the overlay and
 * runs the capture task. The overlay's lock guards countdownTimer, which CountdownAnimationTask
 * also reads.
 */
package controls;

import android.os.CountDownTimer;

import com.pridatia.hdphoto.filterphoto.App;
import com.pridatia.hdphoto.filterphoto.camera.ui.O_CameraOverlay;

import app.promo.AppComponent;

/**
 * The shot countdown on the camera overlay: each new second shows its number (with a beep when
 * the shutter sound is on), and the end clears the number and runs the shot.
 */
public class CaptureCountdown extends CountDownTimer {
    public final O_CameraOverlay overlay;
    public final AppComponent host;
    public final Runnable task;

    public CaptureCountdown(O_CameraOverlay overlay, long millisInFuture, long countDownInterval,
                            AppComponent host, Runnable task) {
        super(millisInFuture, countDownInterval);
        this.overlay = overlay;
        this.host = host;
        this.task = task;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds are rounded up, so 2400 ms left shows "3". The first number was shown by the
        // caller, so only a change is shown and sounded.
        String seconds = "" + (millisUntilFinished + 999) / 1000;
        if (!seconds.equals(overlay.countdownText.getText().toString())) {
            overlay.countdownText.setText(seconds);
            overlay.countdownText.startAnimation(overlay.countdownAnimation);
            if (App.getSettingsStore().preferences.getBoolean("prefEnableShutterSound", true)) {
                host.getSoundPlayer().play(4);
            }
        }
    }

    @Override
    public void onFinish() {
        synchronized (overlay) {
            // A newer timer may already sit on the overlay, so only this timer's own slot is
            // cleared and the newer one is left in place.
            if (overlay.countdownTimer == this) {
                overlay.countdownTimer = null;
            }
            overlay.countdownText.setText("");
        }
        // The shot runs after the lock is released, so whatever it does with the overlay's lock
        // does not nest inside this one.
        task.run();
    }
}
