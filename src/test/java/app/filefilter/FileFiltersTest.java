/*
 * Checks that the image filter accepts JPG and PNG names, upper case included, and rejects a video
 * name. The prefix filter matches only names that begin with its prefix.
 */
package app.filefilter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FileFiltersTest {
    @Test
    public void imageAndPrefixFilters() {
        assertTrue(ImageFileFilter.INSTANCE.accept(null, "IMG_1.JPG"));
        assertTrue(ImageFileFilter.INSTANCE.accept(null, "a.png"));
        assertFalse(ImageFileFilter.INSTANCE.accept(null, "v.mp4"));
        PrefixFilenameFilter prefix = new PrefixFilenameFilter("IMG_");
        assertTrue(prefix.accept(null, "IMG_1.jpg"));
        assertFalse(prefix.accept(null, "VID_IMG_1.mp4"));
    }
}
