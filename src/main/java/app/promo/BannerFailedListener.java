package app.promo;

import android.util.Log;
import android.view.View;

import com.pridatia.hdphoto.filterphoto.MoreAppListActivity;

import v3.c_2;

public class BannerFailedListener extends c_2 {
    public final MoreAppListActivity moreAppListActivity;
    public BannerFailedListener(MoreAppListActivity moreAppListActivity){
        this.moreAppListActivity = moreAppListActivity;
    }
    @Override
    public void s(int i) {
        Log.e("MoreAppActivity", "home activity google banner load failed.");
        moreAppListActivity.fbBannerAdLayout.setVisibility(View.VISIBLE);
        moreAppListActivity.googleNativeAdFrame.setVisibility(View.VISIBLE);
        moreAppListActivity.fbBannerText.setVisibility(View.VISIBLE);
    }
}
