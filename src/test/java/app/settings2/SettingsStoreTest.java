package app.settings2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import common.Size;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import settings.Defaults;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsStoreTest {
    // Settings are kept per camera: what is set for one camera is read back for it only, and a
    // size stored as text (as the preview-size listener stores it) reads back as that size.
    @Test
    public void perCameraValuesAndSizesReadBack() {
        SettingsStore store = new SettingsStore(RuntimeEnvironment.getApplication());
        store.setFlip("1", true);
        assertTrue(store.isMirrorEnabled("1"));
        assertFalse(store.isMirrorEnabled("0"));

        assertTrue(store.getPreviewSize("0").matches(Defaults.EMPTY_SIZE));
        store.putString("prefIdPreviewSize", "0", new Size(1920, 1080).toString());
        store.setPictureSize("0", new Size(4000, 3000));
        assertEquals(new Size(1920, 1080), store.getPreviewSize("0"));
        assertEquals(new Size(4000, 3000), store.getPictureSize("0"));
        assertTrue(store.getPictureSize("1").matches(Defaults.EMPTY_SIZE));
    }
}
