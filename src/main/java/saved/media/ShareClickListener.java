/*
 * Plays a 500 ms BounceIn on the tapped share button and passes itself to a new
 * ShareAnimationListener that runs when the animation ends. The adapter and page position are
 * fixed at construction, and that listener reads them.
 */
package saved.media;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class ShareClickListener implements View.OnClickListener {
    public final SavedImagePagerAdapter adapter;
    public final int position;

    @Override
    public void onClick(View v) {
        YoYo.AnimationComposer composer = YoYo.with(Techniques.BounceIn);
        composer.delay(0);
        composer.duration(500);
        composer.onEnd(new ShareAnimationListener(this));
        composer.playOn(v);
    }


    public ShareClickListener(SavedImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
