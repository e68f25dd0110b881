/*
 * Entrance animation: prepare puts an alpha animator and a translationY animator into the base's
 * animator set, where they play together. With keyframes spaced evenly, the view is fully opaque a
 * third of the way in while it is still dropping and bouncing.
 */
package app.anim;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/**
 * Starts one view height above, e.g. -200 for a 200px view, then 30, -10, 0. The height is 0
 * before layout.
 */
public class SlideFromTopAnimation extends BaseViewAnimator
{

    @Override
    public void prepare(View target)
    {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1, 1),
                ObjectAnimator.ofFloat(target, "translationY", -target.getHeight(), 30f, -10f, 0f)
        );
    }
}
