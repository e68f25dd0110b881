/*
 * Supplies an entrance animation for the view-animator library: prepare fills the agent with
 * animators for scale on both axes and for opacity.
 */
package ca;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/**
 * Zooms in from 45% size while fading in from transparent.
 */
public class ZoomInAnimator extends BaseViewAnimator
{
    @Override
    public void prepare(View target) {
        // playTogether starts all three at the same moment, so the growth and the fade run side by
        // side.
        getAnimatorAgent().playTogether
                (
                        ObjectAnimator.ofFloat(target, "scaleX", 0.45f, 1),
                        ObjectAnimator.ofFloat(target, "scaleY", 0.45f, 1),
                        ObjectAnimator.ofFloat(target, "alpha", 0, 1)
                );
    }
}
