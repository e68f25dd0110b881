/*
 * Checks per-camera settings in the SettingsStore. A value written for camera 1 reads back only
 * for camera 1. Sizes stored as text or as a Size read back equal, and an unset size matches the
 * empty default.
 */
package app.settings2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pridatia.hdphoto.filterphoto.App;
import common.Size;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import settings.Defaults;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {
    // What the settings pages write per camera the camera reads back for that camera only; a size
    // stored as text, as the preview-size listener stores it, reads back as that size, and an
    // unset size is the empty one.
    @Test
    public void perCameraValuesAndSizesReadBack() {
        SettingsStore store = App.getSettingsStore();
        store.setFlip("1", true);
        // setFlip on camera 1 is what isMirrorEnabled reads back here, while camera 0 stays false.
        assertTrue(store.isMirrorEnabled("1"));
        assertFalse(store.isMirrorEnabled("0"));

        // Before anything is stored, the preview size is the empty default rather than null.
        assertTrue(store.getPreviewSize("0").matches(Defaults.EMPTY_SIZE));
        store.putString("prefIdPreviewSize", "0", new Size(1920, 1080).toString());
        store.setPictureSize("0", new Size(4000, 3000));
        assertEquals(new Size(1920, 1080), store.getPreviewSize("0"));
        assertEquals(new Size(4000, 3000), store.getPictureSize("0"));
        // Camera 1 has no picture size of its own, and camera 0's size does not carry over to it.
        assertTrue(store.getPictureSize("1").matches(Defaults.EMPTY_SIZE));
    }
}
