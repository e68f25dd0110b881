package ca;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Slides in from the right by width plus right padding, overshoots 48 pixels left, then settles,
 * growing from 10% size.
 */
public class d_2 extends f9.c_2
{
    @Override
    public void a(View target) {
        a .playTogether
                (
                        ObjectAnimator.ofFloat(target, "scaleX", 0.1f, 0.475f, 1),
                        ObjectAnimator.ofFloat(target, "scaleY", 0.1f, 0.475f, 1),
                        ObjectAnimator.ofFloat(target, "translationX", target.getWidth() + target.getPaddingRight() , -48, 0),
                        ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1)
                );
    }
}
