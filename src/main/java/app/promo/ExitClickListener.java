package app.promo;

import android.animation.Animator;
import android.view.View;

import com.pridatia.hdphoto.filterphoto.MainActivity;

import f9.a_2;
import f9.b_2;
import f9.d_2;

public class ExitClickListener implements View.OnClickListener {
    public final MainActivity mainActivity;
    public ExitClickListener(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }
    @Override
    public void onClick(View v) {
        // Fades the view in over 500 ms with no delay. The exit work runs from the callback.
        a_2.b_2 animationComposer = a_2.a(d_2.FadeIn);
        animationComposer.d = 0L;
        animationComposer.c = 500L;
        a_2.c_2 callback = new a_2.c_2() {
            @Override
            public void a(Animator animator) {
                mainActivity.exitDialog.dismiss();
                // The dialog is dismissed first. finishAffinity then closes this activity and
                // those below it in the task with the same affinity.
                mainActivity.finishAffinity();
            }
        };
        animationComposer.a.add(new b_2(animationComposer, callback));
        animationComposer.a(v);
    }
}
