package app.promo;

import android.util.Log;

import app.config.Constants;

import com.pridatia.hdphoto.filterphoto.App;
import com.pridatia.hdphoto.filterphoto.SplashActivity;

import com.google.android.gms.ads.AdListener;

/**
 * Splash interstitial hooks that log load and failure and keep Constants.splashAdShowing current.
 */
public class SplashInterstitialCallback extends AdListener {
    public final SplashActivity splashActivity;
    public SplashInterstitialCallback(SplashActivity splashActivity){
        this.splashActivity = splashActivity;
    }
    @Override
    public void onAdLoaded() {
        Log.d(">>>>","--splash_inter_load -- " );
        App.analytics.logEvent("splash_inter_load", App.eventBundle);
    }

    @Override
    public void onAdOpened() {
        // Set here and cleared in onAdClosed(), so other code can tell while the splash ad is up.
        Constants.splashAdShowing = true;
    }

    @Override
    public void onAdClosed() {
        Constants.splashAdShowing = false;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        Log.d(">>>>","--splash_inter_Failed-- " + i);
        // The failure code is part of the event name, so each code is counted separately, e.g.
        // "splash_inter_Failed_3".
        App.analytics.logEvent("splash_inter_Failed_"+i, App.eventBundle);
    }
}
