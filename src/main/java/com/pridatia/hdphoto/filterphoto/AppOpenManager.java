package com.pridatia.hdphoto.filterphoto;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import java.util.Date;

import m1.t_2;

import v3.e_2;
import v3.l_2;
import v3.n_2;

import w3.a_2;

import w4.fl2;
import w4.gl2;
import w4.hh2;
import w4.im2;
import w4.jb;
import w4.ll2;
import w4.sl2;
import w4.uk2;
import w4.wg2;
import w4.wk2;
import w4.yg2;
import w4.zn2;

import y0.h_2;
import y0.q_2;
import y0.r_2;

/**
 * Holds a single static app open ad, shows it on each ON_START and loads a replacement once it is
 * dismissed.
 */
public class AppOpenManager implements h_2, Application.ActivityLifecycleCallbacks {
    public static a_2 appOpenAd = null;
    public a_2.a_3 loadCallback;
    public Activity currentActivity;
    public static boolean isShowingAd = false;
    public final App application;

    public AppOpenManager(App myApplication) {
        Log.e("llll____Final","111...AppOpenManager: ");
        this.application = myApplication;
        // Tracks the foreground activity so the ad can be shown on it.
        this.application.registerActivityLifecycleCallbacks(this);
        r_2.j.g.a(this);
    }

    public void loadAd() {
        Log.e("llll.....","........appOpenAd ::: " + appOpenAd );
        // Does nothing while an ad is still held, so a new request starts only after the previous
        // ad was cleared.
        if (appOpenAd == null) {
            loadCallback = new a_2.a_3() {
                @Override
                public void b(a_2 appOpenAd) {
                    Log.e("llll............","onAppOpenAdLoaded: ");
                    // Stored in the static field, where isAdAvailable and showAdIfAvailable read
                    // it.
                    AppOpenManager.appOpenAd = appOpenAd;
                    new Date().getTime();
                }

                @Override
                public void a( n_2 loadAdError) {
                    // A failed load is only logged; the next attempt comes from a later start or
                    // dismissal.
                    Log.e("llll____","loadAdError :::: "+ loadAdError.b);
                    Log.e("llll____","loadAdError----hhhhhhhhhhh :::: "+ loadAdError);
                }
            };
            e_2 request = new e_2.a_2().a();

            // Requests the app open ad through the remote ad service.
            App context = this.application;
            String adUnitId = common.Constants.appOpenAdId;
            a_2.a_3 callback = loadCallback;
            t_2.j(context, "Context cannot be null.");
            t_2.j(adUnitId, "adUnitId cannot be null.");
            t_2.j(request, "AdRequest cannot be null.");
            zn2 requestParcel = request.a;
            jb adapterCreator = new jb();
            try {
                // Never runs. Java allows catching a checked exception only when the block can
                // throw it.
                if (false) {
                    throw (RemoteException) null;
                }
                wk2 adSizeParcel = wk2.g();
                gl2 clientApi = sl2.j.b;
                if (clientApi == null) {
                    // throw null raises a NullPointerException when sl2.j.b is unset.
                    throw null;
                }
                im2 adManager = (im2) new ll2(clientApi, context, adSizeParcel, adUnitId, adapterCreator).b(context, false);
                adManager.h6(new fl2(1));
                adManager.O3(new wg2(callback));
                adManager.J4(uk2.a(context, requestParcel));
            } catch (RemoteException e) {
                t_2.U1("#007 Could not call remote method.", e);
            }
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

            l_2 fullScreenContentCallback =
                    new l_2() {
                        @Override
                        public void a() {
                            Log.e("llll.....","show.......onAdDismissedFullScreenContent......");
                            // Set the reference to null so isAdAvailable() returns false.
                            AppOpenManager.appOpenAd = null;
                            isShowingAd = false;
                            loadAd();
                        }

                        @Override
                        public void b( v3.a_2 adError) {
                            // On a show error the ad stays held and isShowingAd is unchanged.
                            Log.e("llll.....","show.......adError......::: "+ adError.b);
                        }

                        @Override
                        public void c() {
                            Log.e("llll.....","show.......onAdShowedFullScreenContent......");
                            // Blocks a second show while this one is on screen.
                            isShowingAd = true;
                        }
                    };

            // onPause copies adsLoad into this flag; when it is true the show is skipped but the
            // ad is kept.
            if(!common.Constants.adsLoadOnPause) {
                a_2 ad = appOpenAd;
                Activity activity = currentActivity;
                l_2 fullScreenCallback = fullScreenContentCallback;

                hh2 adImpl = (hh2)ad;
                if(adImpl == null) {
                    throw null;
                } else {
                    try {
                        if(false) {
                            throw (RemoteException) null;
                        }
                        // currentActivity is null after the last tracked activity is destroyed and
                        // before another starts.
                        adImpl.a.P5(new u4.b_2<>(activity), new yg2(fullScreenCallback));
                    } catch (RemoteException e) {
                        t_2.U1("#007 Could not call remote method.", e);
                    }
                }

            }
            Log.e("llll..App_onstart", "onStart");

        }
        // Reached after a show as well; loadAd is then a no-op because the ad is still held.
        Log.e("llll=======AppOpen", "Can not show ad.");
        loadAd();
    }

    @q_2(y0.e_2.a_2.ON_START)
    public void onStart() {
        Log.e("llll.....","...onStart......::: "+ isShowingAd);
        Log.e("llll.....","...onStart......appOpenAd ::: "+ AppOpenManager.appOpenAd);
        showAdIfAvailable();
        Log.e("llll...App_onstart", "onStart");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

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

    @q_2(y0.e_2.a_2.ON_PAUSE)
    public void onPause(){
        Log.e("llll...App_onstart", "onPause" + "...ads_load ::: " + common.Constants.adsLoad);
        // Snapshot read by the next showAdIfAvailable. ExitActivity sets adsLoad just before
        // finishing.
        common.Constants.adsLoadOnPause = common.Constants.adsLoad;
    }

    @q_2(y0.e_2.a_2.ON_RESUME)
    public void onResume() {
        Log.e("llll...App_onstart", "onResume");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared on any destroyed activity, even when it is not the current one.
        currentActivity = null;
    }
}
