/*
 * Chains a cross-fade. When the outgoing animation ends, the first view is hidden, the second is
 * shown, and the stored fade-in starts on it.
 */
package app.view;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public final class SwapViewsListener implements Animation.AnimationListener {
    public final View hiddenView;
    public final View shownView;
    public final AlphaAnimation fadeInAnimation;
    
    /**
     * The first view is the one hidden, and the second is the one revealed.
     */
    public SwapViewsListener(View view, View view2, AlphaAnimation alphaAnimation) {
        hiddenView = view;
        shownView = view2;
        fadeInAnimation = alphaAnimation;
    }
    
        @Override
        public void onAnimationEnd(Animation animation) {
                // GONE takes the view out of layout, so the two views do not both hold space once
                // the swap is done.
                hiddenView.setVisibility(View.GONE);
                // The view is made visible before the fade-in starts, so the animation runs on a
                // view that is drawn.
                shownView.setVisibility(View.VISIBLE);
                shownView.startAnimation(fadeInAnimation);
        }
    
    @Override
    public void onAnimationStart(Animation animation) {
        
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {
        
    }
}
