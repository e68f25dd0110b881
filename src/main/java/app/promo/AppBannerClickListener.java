/*
 * Click handler for the large image in an app row; each click asks the adapter to open the store
 * page for the package of the app bound to this listener.
 */
package app.promo;

import android.view.View;

import com.pridatia.hdphoto.filterphoto.moreappretrofit.AppList;

public class AppBannerClickListener implements View.OnClickListener {
    public final AppListAdapter adapter;
    public final AppList.DATum appItem;

    public AppBannerClickListener(AppListAdapter adapter, AppList.DATum appItem) {
        this.adapter = adapter;
        this.appItem = appItem;
    }
    @Override
    public void onClick(View v) {
        adapter.openStore(adapter.context, appItem.getPackageName());
    }
}
