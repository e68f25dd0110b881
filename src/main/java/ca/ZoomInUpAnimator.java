/*
 * Supplies a rise-from-below entrance animation. It grows from 10% size, fades in, and overshoots
 * 60 pixels upward before it settles.
 */
package ca;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class ZoomInUpAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View target) {
        // Distance from the view's top to the parent's bottom, e.g. parent 1000, top 700 gives
        // 300. The parent must be a ViewGroup or the cast throws.
        int distance = ((ViewGroup) target.getParent()).getHeight() - target.getTop();
        getAnimatorAgent().playTogether
                (
                        ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1),
                        ObjectAnimator.ofFloat(target, "scaleX", 0.1f, 0.475f, 1),
                        ObjectAnimator.ofFloat(target, "scaleY", 0.1f, 0.475f, 1),
                        ObjectAnimator.ofFloat(target, "translationY", distance, -60, 0)
                );
    }
}
