/*
 * Shows a full-screen app open ad each time the app as a whole comes to the foreground. The
 * constructor registers the manager for per-activity callbacks, which track the activity most
 * recently started or resumed, and for process lifecycle events. A process start calls
 * showAdIfAvailable, which shows the held ad on that activity and then calls loadAd, which
 * requests an ad only when none is held. The loaded ad and the isShowingAd flag are static, so
 * they are shared across the process; the dismiss and show-failure callbacks clear the ad so that
 * a new one can be requested. A process pause copies common.Constants.adsLoad into adsLoadOnPause,
 * and a true value there stops the next start from showing the ad.
 */
package com.pridatia.hdphoto.filterphoto;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Set only by the load callback and cleared by the dismiss and show-failure callbacks; null is
     * what lets loadAd send a request.
     */
    public static AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Updated on every activity start and resume and set to null when any activity is destroyed,
     * so it can be null at the moment an ad is shown.
     */
    public Activity currentActivity;
    /**
     * True from onAdShowedFullScreenContent until dismissal; while it is true, showAdIfAvailable
     * does not show again.
     */
    public static boolean isShowingAd = false;
    /** The one manager; MainActivity builds it on its first creation. */
    public static AppOpenManager instance;
    public final App application;

    public AppOpenManager(App myApplication) {
        Log.e("llll____Final","111...AppOpenManager: ");
        this.application = myApplication;
        instance = this;
        // Registration happens in the constructor, so each new manager adds another set of
        // callbacks and observers and replaces instance.
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * No in-flight flag is kept: until onAppOpenAdLoaded stores an ad, each call sends another
     * request and replaces loadCallback.
     */
    public void loadAd() {
        Log.e("llll.....","........appOpenAd ::: " + appOpenAd );
        if (appOpenAd == null) {
            loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAppOpenAdLoaded(AppOpenAd appOpenAd) {
                    Log.e("llll............","onAppOpenAdLoaded: ");
                    // The class name is needed because the parameter shadows the static field of
                    // the same name.
                    AppOpenManager.appOpenAd = appOpenAd;
                }

                @Override
                public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                    // A failed load leaves appOpenAd null, so the next start or loadAd call
                    // requests again.
                    Log.e("llll____","loadAdError :::: "+ loadAdError.getMessage());
                    Log.e("llll____","loadAdError----hhhhhhhhhhh :::: "+ loadAdError);
                }
            };
            AdRequest request = new AdRequest.Builder().build();

            // Requests the app open ad through the remote ad service.
            AppOpenAd.load(this.application, common.Constants.appOpenAdId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }
    }

    /** Check if ad exists and can be shown. */
    private boolean isAdAvailable() {
        return appOpenAd != null;
    }

    /** Shows the ad if one isn't already showing, then loads one if none is held. */
    private void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            Log.e("llll=======AppOpen", "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.e("llll.....","show.......onAdDismissedFullScreenContent......");
                            // Set the reference to null so isAdAvailable() returns false.
                            AppOpenManager.appOpenAd = null;
                            isShowingAd = false;
                            // Requesting right after dismissal leaves an ad ready for the next
                            // foreground start.
                            loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // On a show error the ad is dropped, so a new one loads; isShowingAd is unchanged.
                            Log.e("llll.....","show.......adError......::: "+ adError.getMessage());
                            AppOpenManager.appOpenAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.e("llll.....","show.......onAdShowedFullScreenContent......");
                            isShowingAd = true;
                        }
                    };

            // When adsLoadOnPause is true, nothing is shown and the held ad is kept for a later
            // start.
            if(!common.Constants.adsLoadOnPause) {
                Activity activity = currentActivity;
                appOpenAd.show(activity, fullScreenContentCallback);

            }
            Log.e("llll..App_onstart", "onStart");

        }
        // This log and loadAd run on every call, whether or not an ad was shown; after a show the
        // ad is still held, so loadAd sends no request until dismissal clears it.
        Log.e("llll=======AppOpen", "Can not show ad.");
        loadAd();
    }

    /**
     * Process-level start, dispatched through AppOpenManager_LifecycleAdapter; it fires when the
     * app's first activity becomes visible, not on every activity switch.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.e("llll.....","...onStart......::: "+ isShowingAd);
        Log.e("llll.....","...onStart......appOpenAd ::: "+ AppOpenManager.appOpenAd);
        showAdIfAvailable();
        Log.e("llll...App_onstart", "onStart");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    /**
     * Both start and resume update currentActivity, so the ad is shown on whichever activity came
     * to the front last.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    /**
     * Process-level pause; the flag copied here decides whether the next start shows the ad.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(){
        Log.e("llll...App_onstart", "onPause" + "...ads_load ::: " + common.Constants.adsLoad);
        common.Constants.adsLoadOnPause = common.Constants.adsLoad;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        Log.e("llll...App_onstart", "onResume");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }
}
