/*
 * Entrance effect: the view starts one measured height below its place, overshoots 30 pixels up,
 * dips to 10 below, then settles at 0 while fading in.
 */
package app.anim;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class SlideFromBottomAnimation extends BaseViewAnimator
{

    @Override
    public void prepare(final View target)
    {
        getAnimatorAgent().playTogether(
            ObjectAnimator.ofFloat(target, "translationY", target.getMeasuredHeight(), -30f, 10f, 0),
            ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1, 1)
        );
    }
}
