package ca;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Zooms in from 45% size while fading in from transparent.
 */
public class a_2 extends f9.c_2
{
    @Override
    public void a(View target) {
        a .playTogether
                (
                        ObjectAnimator.ofFloat(target, "scaleX", 0.45f, 1),
                        ObjectAnimator.ofFloat(target, "scaleY", 0.45f, 1),
                        ObjectAnimator.ofFloat(target, "alpha", 0, 1)
                );
    }
}
