/*
 * Click handler that passes a tap to the adapter's openStoreLink with the adapter's context and
 * the bound app's package name, doing the same as AppDetailsOpenListener.
 */
package app.promo;

import android.view.View;

import com.pridatia.hdphoto.filterphoto.moreappretrofit.AppList;

public class AppStoreOpenListener implements View.OnClickListener {

    public final ExitAppListAdapter adapter;
    public final AppList.DATum app;

    public AppStoreOpenListener(final ExitAppListAdapter adapter, final AppList.DATum app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        adapter.openStoreLink(adapter.context, app.getPackageName());
    }
}
