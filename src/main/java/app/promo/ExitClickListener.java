/*
 * Exit button handler. After a 500 ms fade-in on the clicked view, it dismisses the activity's
 * exit dialog and then closes the app's activities.
 */
package app.promo;

import android.animation.Animator;
import android.view.View;

import com.pridatia.hdphoto.filterphoto.MainActivity;

import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.Techniques;

public class ExitClickListener implements View.OnClickListener {
    public final MainActivity mainActivity;
    public ExitClickListener(MainActivity mainActivity){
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
                // The dialog is dismissed first so its window closes before the activity that owns
                // it finishes.
                mainActivity.exitDialog.dismiss();
                // finishAffinity() finishes this activity and the ones below it in the task that
                // share its affinity.
                mainActivity.finishAffinity();
            }
        };
        animationComposer.onEnd(callback);
        animationComposer.playOn(v);
    }
}
