/*
 * Zoom-in entrance: both axes scale together from 30% past full size to 105%, shrink to 90%, then
 * settle at 100%, while the view fades in.
 */
package app.anim;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class ZoomInAnimation extends BaseViewAnimator
{
    @Override
    public void prepare(View target)
    {
        // Alpha reaches 1 one third of the way through and holds there while the scale bounce
        // finishes.
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1, 1),
                ObjectAnimator.ofFloat(target, "scaleX", 0.3f, 1.05f, 0.9f, 1f),
                ObjectAnimator.ofFloat(target, "scaleY", 0.3f, 1.05f, 0.9f, 1f)
        );
    }
}
