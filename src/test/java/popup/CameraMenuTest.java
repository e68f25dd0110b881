package popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.menu.ActionRegistry.ActionId;
import app.menu.MenuPanel;
import popupmenu.PopupManager;

@RunWith(RobolectricTestRunner.class)
public class CameraMenuTest {
    // The menu button's column shows the camera actions; a tap on the timer opens its row, and a
    // tap on a choice closes the row, marks the choice and reports it with its value.
    @Test
    public void menuShowsItsActionsAndReportsAChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        ImageView button = new ImageView(activity);
        root.addView(button, 100, 100);
        activity.setContentView(root);
        final List<ActionItem> reported = new ArrayList<>();
        MenuPanel menu = new MenuPanel(activity);
        menu.attach(null);
        menu.popupList.listeners.add(new PopupList.PopupListener() {
            public boolean isItemEnabled(ActionItem action, PopupManager.ItemViews views) { return true; }
            public boolean onBindItemViews(ActionItem action, PopupManager.ItemViews views) { return true; }
            public boolean onItemClick(ActionItem action, View sender) { return false; }
            public void onItemViewCreated(ActionItem action, View view) { }
            public boolean onValueSelected(ActionItem action, ActionItem result) {
                reported.add(action);
                reported.add(result);
                return true;
            }
        });
        menu.setAnchor(button);
        menu.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isShowing());
        // flash, timer, grid, white balance, exposure, remote, about
        assertEquals(7, menu.getItemViews().size());

        menu.popupList.itemViews.get(ActionId.ACTION_SHOT_COUNTDOWN.value).container.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupManager.ItemViews fiveSeconds = menu.popupList.itemViews.get(302);
        assertTrue(fiveSeconds.container.isShown());
        assertEquals("5 s", fiveSeconds.label.getText().toString());

        fiveSeconds.container.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActionId.ACTION_SHOT_COUNTDOWN.value, reported.get(0).id);
        assertEquals(5, reported.get(1).value);
        assertFalse(menu.popupList.isItemShown(reported.get(0)));
        assertTrue(menu.isShowing());

        // Reopened, the row marks the chosen second.
        menu.popupList.itemViews.get(ActionId.ACTION_SHOT_COUNTDOWN.value).container.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(((ColorDrawable) menu.popupList.selectedIcon).getColor(),
                ((ColorDrawable) menu.popupList.itemViews.get(302).icon.getBackground()).getColor());

        menu.reset();
        assertFalse(menu.isShowing());
    }
}
