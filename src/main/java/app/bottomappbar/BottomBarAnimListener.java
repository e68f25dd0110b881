package app.bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * V is incremented on every animation start; on end, BottomAppBar.w runs before Q is cleared.
 */
public class BottomBarAnimListener extends AnimatorListenerAdapter {
    public final BottomAppBar appBar;

    public BottomBarAnimListener(BottomAppBar bar) {
        appBar = bar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        BottomAppBar.w(appBar);
        appBar.Q = null;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        appBar.V++;
    }
}
