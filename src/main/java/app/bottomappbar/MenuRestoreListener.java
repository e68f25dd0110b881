package app.bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class MenuRestoreListener extends AnimatorListenerAdapter {
    public final BottomAppBar appBar;
    public final boolean animate;
    public final ActionMenuView menuView;
    public final int menuIndex;
    /**
     * Android still delivers onAnimationEnd after a cancel, so this flag makes the end callback
     * skip the menu swap and placement.
     */
    public boolean cancelled;

    public MenuRestoreListener(BottomAppBar bar, ActionMenuView view, int index, boolean animate) {
        appBar = bar;
        menuView = view;
        menuIndex = index;
        this.animate = animate;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (cancelled) {
            return;
        }

        // Read before W is zeroed below, so the choice between posting and running at once still
        // sees whether a swap happened.
        boolean hadMenuItem = (appBar.W != 0);
        BottomAppBar bar = appBar;
        int menuId = bar.W;
        // W is zeroed before the menu is cleared and rebuilt with n, so a later end callback does
        // not repeat the swap.
        if (menuId != 0) {
            bar.W = 0;
            bar.getMenu().clear();
            bar.n(menuId);
        }

        // Posted to the menu view when the menu was just replaced, otherwise run at once
        MenuPlacementTask placementTask = new MenuPlacementTask(appBar, menuView, menuIndex, animate);
        if (hadMenuItem) {
            menuView.post(placementTask);
        } else {
            placementTask.run();
        }
    }
}
