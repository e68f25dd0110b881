/*
 * Checks that ArrayMap keeps insertion order through a repeated put and a removal, reading entries
 * both by key and by index.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import org.junit.Test;

public class ArrayMapTest {
    // The main pager and the popup menus take an entry's position as its index: entries keep the
    // order they were put in, a put under a known key keeps its place, and a removal closes the gap.
    @Test
    public void keepsInsertionOrderThroughPutAndRemove() {
        ArrayMap<String, Integer> map = new ArrayMap<>();
        map.put("camera", 1);
        map.put("gallery", 2);
        map.put("about", 3);
        // The second put of camera replaces 1 with 4 at index 0 and does not move camera to the
        // end.
        map.put("camera", 4);
        assertEquals(Arrays.asList("camera", "gallery", "about"), map.keys);
        assertEquals(Integer.valueOf(4), map.valueAt(0));

        map.removeKey("gallery");
        assertEquals(2, map.size());
        // Removing gallery moves about from index 2 to 1, and get on the removed key gives null.
        assertEquals("about", map.keyAt(1));
        assertEquals(Integer.valueOf(3), map.getValue("about"));
        assertNull(map.get("gallery"));
    }
}
