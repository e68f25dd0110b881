package app.promo;

import android.util.Log;

import common.Constants;

import com.pridatia.hdphoto.filterphoto.App;
import com.pridatia.hdphoto.filterphoto.SplashActivity;

import v3.c_2;

/**
 * Splash interstitial hooks that log load and failure and keep Constants.splashAdShowing current.
 */
public class SplashInterstitialCallback extends c_2 {
    public final SplashActivity splashActivity;
    public SplashInterstitialCallback(SplashActivity splashActivity){
        this.splashActivity = splashActivity;
    }
    @Override
    public void G() {
        Log.d(">>>>","--splash_inter_load -- " );
        App.analytics.a("splash_inter_load", App.eventBundle);
    }

    @Override
    public void L() {
        // Set here and cleared in m(), so other code can tell while the splash ad is up.
        Constants.splashAdShowing = true;
    }

    @Override
    public void m() {
        Constants.splashAdShowing = false;
    }

    @Override
    public void s(int i) {
        Log.d(">>>>","--splash_inter_Failed-- " + i);
        // The failure code is part of the event name, so each code is counted separately, e.g.
        // "splash_inter_Failed_3".
        App.analytics.a("splash_inter_Failed_"+i, App.eventBundle);
    }
}
