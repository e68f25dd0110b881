/*
 * Opens the gallery activity repeatedly with an empty Intent to check when its rate dialog
 * appears. rateDialog resets the dialog shadow, then starts the gallery until a start shows a
 * dialog or the limit is reached. Constants.skipRateDialog is reset between phases to separate
 * keeping the dialog away for the run from keeping it away for good.
 */
package saved.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static saved.media.GalleryTest.idle;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import com.pridatia.hdphoto.filterphoto.R;
import com.pridatia.hdphoto.filterphoto.taflib.Activity.O_DownloadedActivity;
import common.Constants;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

// Starts the gallery as the camera screen does, with an Intent that has no extras.
@RunWith(RobolectricTestRunner.class)
public class GalleryScreenTest {
    @Before
    public void emptySaveFolder() {
        new GalleryTest().emptySaveFolder();
    }

    // The rate dialog comes on about every other start; cancel keeps it away for the run, and
    // "rate now" opens the store and keeps it away for good.
    @Test
    public void rateDialogUntilRated() {
        Constants.skipRateDialog = false;
        // Forty starts make sure some start shows the dialog, because it comes on only on some
        // starts.
        Dialog dialog = rateDialog(40);
        assertNotNull(dialog);
        dialog.findViewById(R.id.btn_cancel).performClick();
        idle(600);
        assertFalse(dialog.isShowing());
        // Ten starts in a row without a dialog show that cancel keeps it away.
        assertNull(rateDialog(10));
        // The run-wide flag is cleared, so a dialog seen now only comes back if rating has not
        // been recorded.
        Constants.skipRateDialog = false;
        O_DownloadedActivity gallery = start();
        dialog = rateDialog(40);
        dialog.findViewById(R.id.btn_ratenow).performClick();
        idle(600);
        assertFalse(dialog.isShowing());
        assertEquals(Uri.parse("market://details?id=com.pridatia.hdphoto.filterphoto"),
                shadowOf(gallery).getNextStartedActivity().getData());
        // After rate now, ten dialog-free starts pass even with the flag cleared again.
        assertNull(rateDialog(10));
    }

    static O_DownloadedActivity start() {
        O_DownloadedActivity gallery = Robolectric.buildActivity(O_DownloadedActivity.class, new Intent()).setup().get();
        // Runs the main looper's due tasks without moving the clock, so the dialog can show during
        // this start.
        idle(0);
        return gallery;
    }

    // The dialog of the first of up to n starts that shows one, else null.
    static Dialog rateDialog(int n) {
        // Clearing the shadow's latest dialog means only a dialog shown by these starts is
        // returned.
        ShadowDialog.reset();
        for (int i = 0; i < n && ShadowDialog.getLatestDialog() == null; i++) {
            start();
        }
        return ShadowDialog.getLatestDialog();
    }
}
