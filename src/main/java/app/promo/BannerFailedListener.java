/*
 * Ad listener for the more-apps screen. When the Google banner fails to load, it makes the
 * activity's fallback banner layout, its text and the native ad frame visible.
 */
package app.promo;

import android.util.Log;
import android.view.View;

import com.pridatia.hdphoto.filterphoto.MoreAppListActivity;

import com.google.android.gms.ads.AdListener;

public class BannerFailedListener extends AdListener {
    public final MoreAppListActivity moreAppListActivity;
    public BannerFailedListener(MoreAppListActivity moreAppListActivity){
        this.moreAppListActivity = moreAppListActivity;
    }
    @Override
    public void onAdFailedToLoad(int i) {
        Log.e("MoreAppActivity", "home activity google banner load failed.");
        // These are the views that NativeBannerLoadListener hides on a successful load.
        moreAppListActivity.fbBannerAdLayout.setVisibility(View.VISIBLE);
        moreAppListActivity.googleNativeAdFrame.setVisibility(View.VISIBLE);
        moreAppListActivity.fbBannerText.setVisibility(View.VISIBLE);
    }
}
