/*
 * Click handler for the whole row layout; each click asks the adapter to open the store page for
 * the bound app's package.
 */
package app.promo;

import android.view.View;

import com.pridatia.hdphoto.filterphoto.moreappretrofit.AppList;

public class AppRowClickListener implements View.OnClickListener {
    public final AppListAdapter adapter;
    public final AppList.DATum appItem;
    public AppRowClickListener(AppListAdapter adapter, AppList.DATum appItem){
        this.adapter = adapter;
        this.appItem = appItem;
    }
    @Override
    public void onClick(View v) {
        adapter.openStore(adapter.context, appItem.getPackageName());
    }
}
