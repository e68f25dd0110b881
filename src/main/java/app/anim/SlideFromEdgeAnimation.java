package app.anim;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Starts measured width plus width to the right, e.g. 600 for a 300px view, then -30, 10, 0.
 */
public class SlideFromEdgeAnimation extends f9.c_2
{

    @Override
    public void a(final View target)
    {
        this.a.playTogether(
            ObjectAnimator.ofFloat(target, "translationX", target.getMeasuredWidth()+target.getWidth(), -30f, 10f, 0),
            ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1, 1)
        );
    }
}
