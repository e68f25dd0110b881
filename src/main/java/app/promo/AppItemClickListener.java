package app.promo;

import android.animation.Animator;
import android.view.View;

import com.pridatia.hdphoto.filterphoto.moreappretrofit.AppList;

import f9.a_2;
import f9.b_2;
import f9.d_2;

/**
 * Install button handler: plays a 500 ms fade-in, then opens the store page from the callback.
 */
public class AppItemClickListener implements View.OnClickListener {
    public final AppListAdapter adapter;
    public final AppList.DATum appItem;
    public AppItemClickListener(AppListAdapter adapter, AppList.DATum appItem){
        this.adapter = adapter;
        this.appItem =appItem;
    }
    @Override
    public void onClick(View v) {
        a_2.b_2 animationComposer = a_2.a(d_2.FadeIn);
        animationComposer.d = 0L;
        animationComposer.c = 500L;
        a_2.c_2 callback = new a_2.c_2() {
            @Override
            public void a(Animator animator) {
                adapter.openStore(adapter.context, appItem.getPackageName());
            }
        };
        animationComposer.a.add(new b_2(animationComposer, callback));
        animationComposer.a(v);
    }
}
