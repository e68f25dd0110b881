package app.bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabTranslateStartListener extends AnimatorListenerAdapter {
    public final BottomAppBar appBar;

    public FabTranslateStartListener(BottomAppBar bar) {
        appBar = bar;
    }

    /**
     * Forwards the start to d0 first; if B returns a FAB, its translation X is set from
     * BottomAppBar.y, and a null FAB is skipped.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        appBar.d0.onAnimationStart(animation);
        FloatingActionButton fab = appBar.B();
        if (fab != null) {
            fab.setTranslationX(BottomAppBar.y(appBar));
        }
    }
}
