/*
 * Runs when a Google unified native ad loads for the more-apps screen. It hides the fallback
 * banner and its text and shows the native ad frame. It then inflates a fresh ad view, fills it
 * with the ad's headline, body, call-to-action and icon, and makes it the frame's only child.
 */
package app.promo;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.pridatia.hdphoto.filterphoto.MoreAppListActivity;
import com.pridatia.hdphoto.filterphoto.R;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeBannerLoadListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final MoreAppListActivity moreAppListActivity;
    public NativeBannerLoadListener(MoreAppListActivity moreAppListActivity){
        this.moreAppListActivity = moreAppListActivity;
    }
    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        Log.e("MoreAppActivity", "home activity google banner load.");
        moreAppListActivity.fbBannerAdLayout.setVisibility(View.GONE);
        moreAppListActivity.fbBannerText.setVisibility(View.GONE);
        moreAppListActivity.googleNativeAdFrame.setVisibility(View.VISIBLE);
        // Inflated with a null parent, so it gets its layout params only when added to the frame
        // below.
        UnifiedNativeAdView nativeAdView = (UnifiedNativeAdView) moreAppListActivity.getLayoutInflater().inflate(R.layout.layout_google_native_banner, null);

        // Registering the asset views tells the native ad view which child holds which asset, so
        // the SDK can attribute clicks and impressions to them.
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.appinstall_headline1));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.appinstall_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.appinstall_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.appinstall_app_icon));

        ((TextView)nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView)nativeAdView.getBodyView()).setText(nativeAd.getBody());
        ((Button)nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // With no icon, the slot is INVISIBLE rather than GONE, keeping its space so the rest of
        // the layout does not shift.
        if (nativeAd.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView)nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        // The ad is bound only after every asset view is registered and filled.
        nativeAdView.setNativeAd(nativeAd);
        // Clearing first keeps only the newest ad in the frame if this listener fires more than
        // once.
        moreAppListActivity.googleNativeAdFrame.removeAllViews();
        moreAppListActivity.googleNativeAdFrame.addView(nativeAdView);
    }
}
