/*
 * Entrance effect from the left: the view starts one width to the left, overshoots 30 pixels
 * right, swings to -10, then settles at 0 while fading in.
 */
package app.anim;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class SlideRightFadeAnimation extends BaseViewAnimator
{

    @Override
    public void prepare(View target)
    {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "translationX", -target.getWidth(), 30f, -10f, 0),
                ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1, 1)
        );
    }
}
