/*
 * Runs when the player's toolbar back button is tapped. It fades the tapped view in over 500 ms
 * with no delay, and only when the animation ends does it call the activity's onBackPressed.
 */
package saved;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.pridatia.hdphoto.filterphoto.taflib.Activity.O_VideoPlayActivity;

/**
 * Plays a fade-in on the back button, then leaves the player.
 */
public class ToolbarBackClickListener implements View.OnClickListener {
    public final O_VideoPlayActivity activity;

    @Override
    public void onClick(View v) {
        YoYo.AnimationComposer composer = YoYo.with(Techniques.FadeIn);
        composer.delay(0);
        composer.duration(500);
        composer.onEnd(new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animator) {
                // This is called from the animation's end callback, so leaving waits out the full
                // 500 ms.
                activity.onBackPressed();
            }
        });
        composer.playOn(v);
    }

    public ToolbarBackClickListener(O_VideoPlayActivity activity) {
        this.activity = activity;
    }
}
