/*
 * Handles completion of a remote config fetch started elsewhere. On success it activates the
 * fetched values and sets the splash flags. It then copies five ad unit ids from the config into
 * Constants, logs them and asks the splash activity to load its interstitial. On failure this
 * listener does nothing.
 */
package app.promo;

import android.util.Log;

import common.Constants;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.pridatia.hdphoto.filterphoto.SplashActivity;

public class RemoteConfigFetchListener implements OnCompleteListener<Void> {
    public final SplashActivity splashActivity;
    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            // Activate the fetched config when it differs from the active one
            SplashActivity.remoteConfig.activateFetched();
            // Set on every successful fetch, whatever values arrived.
            SplashActivity.permissionDialogShown = true;
            // adsEnabled is fixed to true here, so the branch below runs on every successful
            // fetch.
            boolean adsEnabled = true;
            SplashActivity.adsEnabled = adsEnabled;

            if (adsEnabled) {
                Constants.appOpenAdId = "" + SplashActivity.remoteConfig.getString("AppOpen_Ad");
                Constants.nativeAdId = "" + SplashActivity.remoteConfig.getString("google_native");
                Constants.nativeBannerAdId = "" + SplashActivity.remoteConfig.getString("google_native_banner");
                Constants.interAdId = "" + SplashActivity.remoteConfig.getString("google_inter");
                Constants.interSplashAdId = "" + SplashActivity.remoteConfig.getString("google_inter_splash");
                Log.d(">>>>", "--AppOpen_Ad -- " + Constants.appOpenAdId);
                Log.d(">>>>", "--google_native -- " + Constants.nativeAdId);
                Log.d(">>>>", "--google_native_banner -- " + Constants.nativeBannerAdId);
                Log.d(">>>>", "--google_inter -- " + Constants.interAdId);
                Log.d(">>>>", "--google_inter_splash -- " + Constants.interSplashAdId);
                // Called last, so all five ids are already in Constants when the interstitial load
                // starts.
                splashActivity.loadInterstitialAd();
            }
        }
    }

    public RemoteConfigFetchListener(SplashActivity splashActivity){
        this.splashActivity = splashActivity;
    }
}
