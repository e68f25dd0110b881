/*
 * Entrance effect from the right: the start offset is measured width plus current width, e.g. 400
 * + 400 = 800 pixels, then it moves to -30, 10 and 0 while fading in.
 */
package app.anim;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class SlideFromEdgeAnimation extends BaseViewAnimator
{

    @Override
    public void prepare(final View target)
    {
        getAnimatorAgent().playTogether(
            ObjectAnimator.ofFloat(target, "translationX", target.getMeasuredWidth()+target.getWidth(), -30f, 10f, 0),
            ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1, 1)
        );
    }
}
