package app.anim;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Starts one measured height below, then -30, 10, 0. Alpha is full from a third of the way in.
 */
public class SlideFromBottomAnimation extends f9.c_2
{

    @Override
    public void a(final View target)
    {
        this.a.playTogether(
            ObjectAnimator.ofFloat(target, "translationY", target.getMeasuredHeight(), -30f, 10f, 0),
            ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1, 1)
        );
    }
}
