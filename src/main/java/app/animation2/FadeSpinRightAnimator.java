/*
 * Fades the view out while turning it 200 degrees clockwise about whatever pivot the view already
 * has. No pivot is set here, so a pivot left by an earlier animator still applies.
 */
package app.animation2;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class FadeSpinRightAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View view) {
        getAnimatorAgent().playTogether(
            ObjectAnimator.ofFloat(view, "alpha", 1f, 0f),
            ObjectAnimator.ofFloat(view, "rotation", 0f, 200f)
        );
    }
}
