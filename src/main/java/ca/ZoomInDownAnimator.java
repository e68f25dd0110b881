/*
 * Supplies a drop-in entrance animation: prepare fills the agent with four animators that run
 * together.
 */
package ca;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/**
 * Drops in from above by the view's bottom, overshoots 60 pixels down, then settles, growing from
 * 10% size.
 */
public class ZoomInDownAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View target) {
        // Three values are spread evenly over the time, so halfway through the view is at 47.5%
        // scale, already fully opaque, and 60 pixels below its place.
        getAnimatorAgent().playTogether
                (
                        ObjectAnimator.ofFloat(target, "scaleX", 0.1f, 0.475f, 1),
                        ObjectAnimator.ofFloat(target, "scaleY", 0.1f, 0.475f, 1),
                        ObjectAnimator.ofFloat(target, "translationY", -target.getBottom(), 60, 0),
                        ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1)
                );
    }
}
