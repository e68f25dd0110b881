package app.bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomBarResetListener extends AnimatorListenerAdapter {
    public final BottomAppBar appBar;

    public BottomBarResetListener(BottomAppBar bar) {
        appBar = bar;
    }

    /**
     * On end, w runs first, then a0 is set false and R cleared; the local only shadows the field
     * and is the same bar.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        BottomAppBar.w(appBar);
        BottomAppBar appBar = this.appBar;
        appBar.a0 = false;
        appBar.R = null;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        appBar.V++;
    }
}
