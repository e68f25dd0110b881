package com.pridatia.hdphoto.filterphoto;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.promo.AppListAdapter2;
import app.promo.ExitAdCallback;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import d.h_2;

import java.util.Collections;

import m1.t_2;

import v3.d_2;
import v3.e_2;

import w4.am2;
import w4.gl2;
import w4.j5_2;
import w4.jb;
import w4.pl2;
import w4.qk2;
import w4.sl2;
import w4.z4_2;

import y3.j_2;

/**
 * Exit screen showing a native ad, a shuffled grid of other apps and rate, cancel and rate-now
 * actions.
 */
public class ExitActivity extends h_2 {
    public LinearLayout moreAppsLayout;
    public RecyclerView moreAppsList;
    public TextView thankText;
    public TextView emptyText;
    public j_2 currentNativeAd;
    public FrameLayout bigAdContainer, adPlaceholder;
    public NativeAdLayout nativeAdContainer;
    public Space adSpace;
    public TextView placeholderText;

    public final void populateNativeAdView(j_2 nativeAd, UnifiedNativeAdView adView) {
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ViewGroup.LayoutParams params = mediaView.getLayoutParams();
        // One fifth of the screen height, e.g. 1920 gives 384 pixels.
        params.height = SplashActivity.screenHeight / 5;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mediaView.setLayoutParams(params);
        adView.setMediaView(mediaView);
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));


        // Set other ad assets.
        if (((z4_2) nativeAd).c== null) {
            // A missing icon frees its space; body and call to action below stay INVISIBLE so the
            // layout keeps their space.
            adView.getIconView().setVisibility(View.GONE);
        }
        else {
            ((ImageView) adView.getIconView()).setImageDrawable(((z4_2) nativeAd).c.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        ((TextView) adView.getHeadlineView()).setText(nativeAd.d());
        if (nativeAd.b() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.b());
        }
        if (nativeAd.c() == null)
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.c());
        }

        // Record this native ad as the one being shown and associate it with the view.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_exit);

        Thread t = Thread.currentThread();
        StackTraceElement[] ste = t.getStackTrace();
        // Logs frames 2 to 4 of the current stack; the loop needs at least five frames.
        for (int i = 2; i < 5; i++) {
            Log.d(">>>>>>>>>>>....thread..", i + " : " + ste[i].toString());
        }
        Log.d(">>>>", "--oncreate_exit_act -- ");
        // Requires App.onCreate to have set App.analytics.
        App.analytics.logEvent("oncreate_exit_act", App.eventBundle);
        // Must run before canShowAds below reads the ad settings.
        common.Constants.initActivity(this);

        bigAdContainer = (FrameLayout) findViewById(R.id.lytTempBig1);
        adSpace = (Space) findViewById(R.id.space1);
        nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container1);
        adPlaceholder = findViewById(R.id.fl_adplaceholder1);
        placeholderText = findViewById(R.id.tvSpace);

        ViewGroup.LayoutParams params = adSpace.getLayoutParams();
        // Reserves the same one-fifth height as the ad media so the layout changes little when the
        // ad arrives.
        params.height = SplashActivity.screenHeight / 5;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        adSpace.setLayoutParams(params);

        if (common.Constants.canShowAds(this))
        {
            String adUnitId = common.Constants.nativeAdId;
            t_2.j(this, "context cannot be null");
            gl2 clientApi = sl2.j.b;
            jb adapterCreator = new jb();
            d_2 adLoader = null;
            if (clientApi == null) {
                // throw null raises a NullPointerException when sl2.j.b is unset.
                throw null;
            }
            am2 loaderBuilder = (am2)new pl2(clientApi, this, adUnitId, adapterCreator).b(this, false);
            j_2.a_2 nativeAdListener = (nativeAd)->
            {
                bigAdContainer.setVisibility(View.VISIBLE);
                // The previous ad gets a() called before it is replaced, so only one ad is held.
                if (currentNativeAd != null) {
                    currentNativeAd.a();
                }
                currentNativeAd = nativeAd;
                // When the placeholder was hidden, it is shown and the big container is hidden
                // again, undoing the earlier visibility change.
                if (adPlaceholder.getVisibility() == View.GONE) {
                    adPlaceholder.setVisibility(View.VISIBLE);
                    bigAdContainer.setVisibility(View.GONE);
                }
                // The reserved space is no longer needed once an ad fills the placeholder.
                adSpace.setVisibility(View.GONE);

                @SuppressLint("InflateParams") UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ads_native_google_big, null);
                populateNativeAdView(nativeAd, adView);
                // Only the newest ad view stays in the placeholder.
                adPlaceholder.removeAllViews();
                adPlaceholder.addView(adView);
            };

            try {
                // Never runs. Java allows catching a checked exception only when the block can
                // throw it.
                if (false) {
                    throw (RemoteException) null;
                }
                loaderBuilder.d2(new j5_2(nativeAdListener));
            } catch (RemoteException e) {
                t_2.R1("Failed to add google native ad listener", e);
            }

            ExitAdCallback adListener = new ExitAdCallback(this);

            try {
                if (false) {
                    throw (RemoteException) null;
                }
                loaderBuilder.a2(new qk2(adListener));
            } catch (RemoteException e) {
                t_2.R1("Failed to set AdListener.", e);
            }

            try {
                if (false) {
                    throw (RemoteException) null;
                }
                adLoader = new d_2(this, loaderBuilder.n3());
            } catch (RemoteException e) {
                t_2.Q1("Failed to build AdLoader.", e);
            }
            adLoader.a((new e_2.a_2()).a());
        }
        else
            bigAdContainer.setVisibility(View.GONE);

        moreAppsLayout = (LinearLayout) findViewById(R.id.lin_more);
        moreAppsList = (RecyclerView) findViewById(R.id.recycler_view);
        thankText = (TextView) findViewById(R.id.txt_thank);
        emptyText = (TextView) findViewById(R.id.txt_space);
        // A null or empty list shows the empty text instead of the grid.
        if (SplashActivity.appList != null && !SplashActivity.appList.isEmpty()) {
            moreAppsLayout.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            moreAppsList.setVisibility(View.VISIBLE);
            moreAppsList.setLayoutManager(new GridLayoutManager(this, 3));
            // Shuffles the shared SplashActivity.appList in place, so every later reader sees the
            // new order.
            Collections.shuffle(SplashActivity.appList);
            moreAppsList.setAdapter(new AppListAdapter2(ExitActivity.this, SplashActivity.appList));
        } else {
            emptyText.setVisibility(View.VISIBLE);
            moreAppsList.setVisibility(View.GONE);
            moreAppsLayout.setVisibility(View.VISIBLE);
        }


        Button btnCancel = findViewById(R.id.btn_cancel);
        Button btnRateNow = findViewById(R.id.btn_ratenow);
        Button btnRateUs = findViewById(R.id.btn_rate_us);
        RatingBar ratingBar = findViewById(R.id.rate_bar);
        // Display only; the user cannot change the rating.
        ratingBar.setEnabled(false);


        btnRateNow.setOnClickListener(view -> {
            f9.a_2.b_2 composer = f9.a_2.a(f9.d_2.FadeIn);
            composer.d = 0;
            composer.c = 500L;
            f9.a_2.c_2 callback = new f9.a_2.c_2() {
                @Override
                public void a(Animator animator) {
                    // Setting adsLoad makes the next pause copy true into adsLoadOnPause, which
                    // stops AppOpenManager from showing its ad.
                    finishAffinity();
                    common.Constants.adsLoad = true;
                }
            };
            composer.a.add(new f9.b_2(composer, callback));
            composer.a(view);
        });

        btnCancel.setOnClickListener(view -> {
            f9.a_2.b_2 composer = f9.a_2.a(f9.d_2.FadeIn);
            composer.d = 0;
            composer.c = 500L;
            f9.a_2.c_2 callback = new f9.a_2.c_2() {
                @Override
                public void a(Animator animator) {
                    Intent intent = new Intent(ExitActivity.this, MainActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TASK takes effect only with FLAG_ACTIVITY_NEW_TASK;
                    // together they replace the task with a fresh MainActivity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            };
            composer.a.add(new f9.b_2(composer, callback));
            composer.a(view);
        });

        btnRateUs.setOnClickListener(view -> {
            f9.a_2.b_2 composer = f9.a_2.a(f9.d_2.FadeIn);
            composer.d = 0;
            composer.c = 500L;
            f9.a_2.c_2 callback = new f9.a_2.c_2() {
                @Override
                public void a(Animator animator) {
                    try {
                        final String appPackageName = getPackageName();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                }
            };
            composer.a.add(new f9.b_2(composer, callback));
            composer.a(view);
        });


    }

    /**
     * Not calling super keeps the screen open, so it can be left only through its buttons.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }


}
