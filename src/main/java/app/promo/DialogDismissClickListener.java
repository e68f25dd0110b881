package app.promo;

import android.animation.Animator;
import android.app.Dialog;
import android.view.View;

import common.Constants;

import f9.a_2;
import f9.b_2;
import f9.d_2;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public  DialogDismissClickListener(Dialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        // Same 500 ms fade as the other dialog buttons.
        a_2.b_2 animationComposer = a_2.a(d_2.FadeIn);
        animationComposer.d = 0L;
        animationComposer.c = 500L;
        a_2.c_2 callback = new a_2.c_2() {
            @Override
            public void a(Animator animator) {
                // Set before dismiss, so code reacting to the dismissal already sees the flag.
                Constants.skipRateDialog = true;
                dialog.dismiss();
            }
        };
        animationComposer.a.add(new b_2(animationComposer, callback));
        animationComposer.a(v);
    }
}
