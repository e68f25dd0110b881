package controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.pridatia.hdphoto.filterphoto.App;
import com.pridatia.hdphoto.filterphoto.camera.ui.O_CameraOverlay;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaptureCountdownTest {
    // A 3 s countdown counts 3, 2, 1 on the overlay, then clears it and takes the shot once.
    @Test
    public void countdownShowsTheSecondsAndFiresTheShot() {
        App.getPreferences().editor.putBoolean("prefEnableShutterSound", false).commit();
        O_CameraOverlay overlay = new O_CameraOverlay(RuntimeEnvironment.getApplication());
        final int[] shots = {0};
        overlay.countdownTimer = new CaptureCountdown(overlay, 3000, 1000, null, () -> shots[0]++);
        overlay.countdownText.setText("3");
        new CountdownAnimationTask(overlay).run();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("2", overlay.countdownText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("1", overlay.countdownText.getText().toString());
        assertEquals(0, shots[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, shots[0]);
        assertEquals("", overlay.countdownText.getText().toString());
        assertNull(overlay.countdownTimer);
    }
}
