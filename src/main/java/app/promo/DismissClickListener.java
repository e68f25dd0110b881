/*
 * Click handler for the exit dialog. It plays a 500 ms fade-in on the clicked view, then only
 * dismisses the activity's exit dialog, leaving the app running.
 */
package app.promo;

import android.animation.Animator;
import android.view.View;

import com.pridatia.hdphoto.filterphoto.MainActivity;

import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.Techniques;

public class DismissClickListener implements View.OnClickListener {
    public final MainActivity mainActivity;
    public DismissClickListener(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }
    @Override
    public void onClick(View v) {
        YoYo.AnimationComposer animationComposer = YoYo.with(Techniques.FadeIn);
        animationComposer.delay(0L);
        animationComposer.duration(500L);
        YoYo.AnimatorCallback callback = new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animator) {
                // exitDialog is read when the animation ends, not when this listener is built, so
                // whichever dialog the activity holds at that moment is dismissed.
                mainActivity.exitDialog.dismiss();

            }
        };
        animationComposer.onEnd(callback);
        animationComposer.playOn(v);
    }
}
