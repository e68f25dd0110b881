/*
 * Runs an action once, on the next global layout pass of a view's tree. The listener removes
 * itself before calling the action.
 */
package app.view;

import android.view.View;
import android.view.ViewTreeObserver;

public final class OneShotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final Runnable action;
    
        public OneShotLayoutListener(View view, Runnable action) {
                this.view = view;
                this.action = action;
        }
    
    @Override
    public void onGlobalLayout() {
        ViewTreeObserver observer = view.getViewTreeObserver();
        
        // The listener detaches first, so an action that triggers another layout does not run
        // itself again. The listener must have been added to this same view's observer.
        observer.removeOnGlobalLayoutListener(this);
        
        action.run();
    }
}
