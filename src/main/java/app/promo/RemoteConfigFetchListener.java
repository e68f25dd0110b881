package app.promo;

import android.util.Log;

import common.Constants;

import com.pridatia.hdphoto.filterphoto.SplashActivity;

import d5.d_2;

import w4.ll1;

import w7.a_2;

/**
 * After a successful fetch, this activates the fetched config if it changed, stores the ad ids in
 * Constants and starts the native ad load.
 */
public class RemoteConfigFetchListener implements d_2<Void> {
    public final SplashActivity splashActivity;
    @Override
    public void a(d5.i_2<Void> task) {
        // If the task failed, nothing changes and no native ad is requested.
        if (task.j()) {
            w7.d_2 remoteConfig = SplashActivity.remoteConfig;
            // Activate the fetched config when it differs from the active one
            x7.f_2 fetched = remoteConfig.c.c();
            if (fetched != null) {
                x7.f_2 activated = remoteConfig.d.c();
                // Activation is skipped when the active config's c equals the fetched one.
                if (!(activated != null && fetched.c.equals(activated.c))) {
                    x7.e_2 activatedCache = remoteConfig.d;
                    // The cache's c is swapped while holding the cache's own lock.
                    synchronized (activatedCache) {
                        activatedCache.c = ll1.k0(fetched);
                    }
                    activatedCache.g(fetched, false).c(remoteConfig.b, new a_2(remoteConfig));
                }
            }
            SplashActivity.permissionDialogShown = true;
            // This is always true, so the branch below always runs.
            boolean adsEnabled = true;
            SplashActivity.adsEnabled = adsEnabled;

            if (adsEnabled) {
                // Concatenating with "" makes each value a String. A null would become the text
                // "null".
                Constants.appOpenAdId = "" + SplashActivity.remoteConfig.a("AppOpen_Ad");
                Constants.nativeAdId = "" + SplashActivity.remoteConfig.a("google_native");
                Constants.nativeBannerAdId = "" + SplashActivity.remoteConfig.a("google_native_banner");
                Constants.interAdId = "" + SplashActivity.remoteConfig.a("google_inter");
                Constants.interSplashAdId = "" + SplashActivity.remoteConfig.a("google_inter_splash");
                Log.d(">>>>", "--AppOpen_Ad -- " + Constants.appOpenAdId);
                Log.d(">>>>", "--google_native -- " + Constants.nativeAdId);
                Log.d(">>>>", "--google_native_banner -- " + Constants.nativeBannerAdId);
                Log.d(">>>>", "--google_inter -- " + Constants.interAdId);
                Log.d(">>>>", "--google_inter_splash -- " + Constants.interSplashAdId);
                // Keep this after the assignments above, so the new ids are set when loading
                // starts.
                splashActivity.loadNativeAd();
            }
        }
    }

    public RemoteConfigFetchListener(SplashActivity splashActivity){
        this.splashActivity = splashActivity;
    }
}
