package app.promo;

import android.animation.Animator;
import android.view.View;

import com.pridatia.hdphoto.filterphoto.MainActivity;

import f9.a_2;
import f9.b_2;
import f9.d_2;

public class DismissClickListener implements View.OnClickListener {
    public final MainActivity mainActivity;
    public DismissClickListener(MainActivity mainActivity){
        this.mainActivity = mainActivity;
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
                // Only the dialog closes here. The activity stays open.
                mainActivity.exitDialog.dismiss();

            }
        };
        animationComposer.a.add(new b_2(animationComposer, callback));
        animationComposer.a(v);
    }
}
