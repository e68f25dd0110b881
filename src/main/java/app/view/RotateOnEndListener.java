/*
 * When a view Animation ends, adds a fixed number of degrees to the view's rotation property and
 * wraps the sum with the % operator. This keeps the turn the animation showed.
 */
package app.view;

import android.view.View;
import android.view.animation.Animation;

public final class RotateOnEndListener implements Animation.AnimationListener {
    public final View view;
    public final float rotation;
    
    public RotateOnEndListener(View view2, float f) {
        view = view2;
        rotation = f;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
    
        @Override
        public void onAnimationEnd(Animation animation) {
                // For example, 300 plus 90 gives 390 % 360 = 30. Java's % keeps the sign, so 0
                // plus -90 stays -90.
                view.setRotation((ViewUtils.getRotationDegrees(view) + rotation) % 360f);
        }
    
}
