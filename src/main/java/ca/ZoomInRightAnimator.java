/*
 * Supplies a slide-in-from-right entrance animation: prepare fills the agent with four animators
 * that run together.
 */
package ca;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/**
 * Slides in from the right by width plus right padding, overshoots 48 pixels left, then settles,
 * growing from 10% size.
 */
public class ZoomInRightAnimator extends BaseViewAnimator
{
    @Override
    public void prepare(View target) {
        // Three values are spread evenly over the time, so halfway through the view is at 47.5%
        // scale, fully opaque, and 48 pixels left of its place.
        getAnimatorAgent().playTogether
                (
                        ObjectAnimator.ofFloat(target, "scaleX", 0.1f, 0.475f, 1),
                        ObjectAnimator.ofFloat(target, "scaleY", 0.1f, 0.475f, 1),
                        ObjectAnimator.ofFloat(target, "translationX", target.getWidth() + target.getPaddingRight() , -48, 0),
                        ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1)
                );
    }
}
