package app.promo;

import android.animation.Animator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pridatia.hdphoto.filterphoto.MainActivity;

import f9.a_2;
import f9.b_2;
import f9.d_2;

public class RateClickListener implements View.OnClickListener{
    public final MainActivity mainActivity;
    public RateClickListener(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }
    @Override
    public void onClick(View v) {
        a_2.b_2 animationComposer = a_2.a(d_2.FadeIn);
        animationComposer.d = 0L;
        animationComposer.c = 500L;
        a_2.c_2 callback = new a_2.c_2() {
            @Override
            public void a(Animator animator) {
                try {
                    String appName = mainActivity.getPackageName();
                    // The market scheme targets an installed store app. If nothing handles it,
                    // ActivityNotFoundException sends us to the https store page.
                    mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+appName)));
                } catch (ActivityNotFoundException anf) {
                    StringBuilder append = new StringBuilder().append("https://play.google.com/store/apps/details?id=");
                    mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(append.append(mainActivity.getPackageName()).toString())));
                }
                // The dialog is dismissed after whichever launch ran.
                mainActivity.exitDialog.dismiss();
            }
        };
        animationComposer.a.add(new b_2(animationComposer, callback));
        animationComposer.a(v);
    }
}
