/*
 * Builds a two-level popup menu by hand on a bare activity. The test clicks a child's view, looked
 * up in the manager's itemViews by the child's id, and checks that the root records the choice.
 */
package popupmenu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopupManagerTest {
    // A menu whose root shows its chosen child's icon: a tap on a child with no children of its
    // own chooses it.
    @Test
    public void aChildPickedUnderARootThatShowsItsChoiceIsChosen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PopupManager manager = new PopupManager(activity);
        manager.defaultIcon = new ColorDrawable(Color.GRAY);
        PopupItem root = new PopupItem(1, null);
        // Display mode 0 is the mode in which the root shows its chosen child's icon; the root
        // also needs its manager set before show.
        root.displayMode = 0;
        root.manager = manager;
        root.addChild(new PopupItem(2, new ColorDrawable(Color.RED)));
        root.addChild(new PopupItem(3, new ColorDrawable(Color.BLUE)));
        manager.show(root, new Point(0, 0));
        // itemViews is keyed by item id, so 3 is the blue child's row.
        manager.itemViews.get(3).container.performClick();
        assertEquals(3, root.selectedId);
    }
}
