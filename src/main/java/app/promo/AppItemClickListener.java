/*
 * Click handler for a row's install button. It plays a 500 ms fade-in on the clicked view and
 * opens the store page for the bound app when that animation ends.
 */
package app.promo;

import android.animation.Animator;
import android.view.View;

import com.pridatia.hdphoto.filterphoto.moreappretrofit.AppList;

import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.Techniques;

public class AppItemClickListener implements View.OnClickListener {
    public final AppListAdapter adapter;
    public final AppList.DATum appItem;
    public AppItemClickListener(AppListAdapter adapter, AppList.DATum appItem){
        this.adapter = adapter;
        this.appItem =appItem;
    }
    @Override
    public void onClick(View v) {
        YoYo.AnimationComposer animationComposer = YoYo.with(Techniques.FadeIn);
        animationComposer.delay(0L);
        animationComposer.duration(500L);
        YoYo.AnimatorCallback callback = new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animator) {
                adapter.openStore(adapter.context, appItem.getPackageName());
            }
        };
        // The store is opened from the onEnd callback, so nothing happens until the animation set
        // up above has finished on the view passed to playOn.
        animationComposer.onEnd(callback);
        animationComposer.playOn(v);
    }
}
