/*
 * Click handler for a promoted app row that opens that app's store page through the adapter, using
 * the adapter's context and the bound entry's package name.
 */
package app.promo;

import android.view.View;

import com.pridatia.hdphoto.filterphoto.moreappretrofit.AppList;

public class AppDetailsOpenListener implements View.OnClickListener {

    public final ExitAppListAdapter adapter;
    public final AppList.DATum app;

    public AppDetailsOpenListener(final ExitAppListAdapter adapter, final AppList.DATum app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        adapter.openStoreLink(adapter.context, app.getPackageName());
    }
}
