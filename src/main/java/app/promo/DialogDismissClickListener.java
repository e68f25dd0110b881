package app.promo;

import android.animation.Animator;
import android.app.Dialog;
import android.view.View;

import app.config.Constants;

import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.Techniques;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public  DialogDismissClickListener(Dialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        // Same 500 ms fade as the other dialog buttons.
        YoYo.AnimationComposer animationComposer = YoYo.with(Techniques.FadeIn);
        animationComposer.delay(0L);
        animationComposer.duration(500L);
        YoYo.AnimatorCallback callback = new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animator) {
                // Set before dismiss, so code reacting to the dismissal already sees the flag.
                Constants.dialogDismissed = true;
                dialog.dismiss();
            }
        };
        animationComposer.onEnd(callback);
        animationComposer.playOn(v);
    }
}
