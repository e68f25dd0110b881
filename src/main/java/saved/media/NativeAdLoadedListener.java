/*
 * When a native ad arrives, hides fbAdLayout and fbAdText and shows googleAdFrame, the opposite of
 * what NativeAdFailedListener does. It then inflates a banner layout and fills its headline, body,
 * call-to-action and icon views from the ad. Finally it binds the ad to that view and makes it the
 * only child of googleAdFrame.
 */
package saved.media;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.pridatia.hdphoto.filterphoto.R;
import android.app.Activity;

public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final AdScreen activity;

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        Log.e("DownloadedActivity", "google nativ banner load.");
        this.activity.fbAdLayout.setVisibility(View.GONE);
        this.activity.fbAdText.setVisibility(View.GONE);
        this.activity.googleAdFrame.setVisibility(View.VISIBLE);

        // Inflated with no parent; it gets one when it is added to googleAdFrame below.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) this.activity.getLayoutInflater().inflate(R.layout.layout_google_native_banner, null);
        // The asset views are registered on the ad view before setNativeAd, which binds the ad to
        // the view and its registered assets.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // With no icon the view is made INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
        // Drops any earlier ad view so that only this one is shown.
        this.activity.googleAdFrame.removeAllViews();
        this.activity.googleAdFrame.addView(adView);
    }

    public NativeAdLoadedListener(Activity screen) {
        this.activity = new AdScreen(screen);
    }
}
