package app.promo;

import android.animation.Animator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pridatia.hdphoto.filterphoto.MainActivity;

import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.Techniques;

public class RateClickListener implements View.OnClickListener{
    public final MainActivity mainActivity;
    public RateClickListener(MainActivity mainActivity){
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
                try {
                    String packageName = mainActivity.getPackageName();
                    mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packageName)));
                } catch (ActivityNotFoundException anf) {
                    mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + mainActivity.getPackageName())));
                }
                // This runs after either branch, so the dialog closes whichever link was opened.
                mainActivity.exitDialog.dismiss();
            }
        };
        animationComposer.onEnd(callback);
        animationComposer.playOn(v);
    }
}
