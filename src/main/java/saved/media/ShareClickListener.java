package saved.media;

import android.view.View;

/**
 * Bounces the tapped view, then shares the item at the stored index once the animation callback
 * runs. The index is fixed when the listener is built.
 */
public class ShareClickListener implements View.OnClickListener {
    public final SavedImagePagerAdapter adapter;
    public final int position;

    @Override
    public void onClick(View v) {
        f9.a_2.b_2 composer = f9.a_2.a(f9.d_2.BounceIn);
        composer.d = 0;
        composer.c = 500;
        composer.a.add(new f9.b_2(composer, new ShareAnimationListener(this)));
        composer.a(v);
    }


    public ShareClickListener(SavedImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
