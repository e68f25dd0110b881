/*
 * Fades the view out while turning it 90 degrees clockwise about its bottom-left corner inside the
 * padding. The pivot animators have equal start and end values, so they just fix that pivot.
 */
package app.animation2;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class FadeSpinLeftPivotAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View view) {
        float pivotX = view.getPaddingLeft();
        float pivotY = view.getHeight() - view.getPaddingBottom();
        
        getAnimatorAgent().playTogether(
            ObjectAnimator.ofFloat(view, "alpha", 1f, 0f),
            ObjectAnimator.ofFloat(view, "rotation", 0f, 90f),
            ObjectAnimator.ofFloat(view, "pivotX", pivotX, pivotX),
            ObjectAnimator.ofFloat(view, "pivotY", pivotY, pivotY)
        );
    }
}
