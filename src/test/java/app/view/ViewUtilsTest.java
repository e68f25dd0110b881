/*
 * Checks that ViewUtils.getBoundsOnScreen reports the area a rotated view actually covers. A
 * 100x40 view is laid out in an activity and its upright bounds are taken. Those bounds are then
 * compared with the bounds after turning the view by 180 and by 90 degrees.
 */
package app.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {
    // A popup's anchor turned with the device keeps the place it shows: half a turn covers the
    // same screen area, a quarter turn the same centre with width and height exchanged.
    @Test
    public void boundsOfATurnedViewAreWhereItShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View view = new View(activity);
        root.addView(view, new FrameLayout.LayoutParams(100, 40));
        activity.setContentView(root);
        // Draining the main looper lets the pending layout pass run, so the view has its 100x40
        // size and its screen position before the first measurement.
        shadowOf(Looper.getMainLooper()).idle();
        Rect upright = ViewUtils.getBoundsOnScreen(view);

        view.setRotation(180);
        assertEquals(upright, ViewUtils.getBoundsOnScreen(view));
        view.setRotation(90);
        Rect quarter = ViewUtils.getBoundsOnScreen(view);
        assertEquals(upright.centerX(), quarter.centerX());
        assertEquals(upright.centerY(), quarter.centerY());
        // A view turns about its centre by default, so a quarter turn exchanges the sizes: the
        // view that is 100 wide and 40 high now covers 40 by 100.
        assertEquals(40, quarter.width());
        assertEquals(100, quarter.height());
    }
}
