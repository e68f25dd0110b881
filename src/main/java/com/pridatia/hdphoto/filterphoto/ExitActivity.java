/*
 * Builds the exit screen from an optional native ad, a grid of promoted apps and three buttons.
 * onCreate logs an analytics event and sizes an ad slot to a fifth of the screen height. When
 * common.Constants.canShowAds allows, it loads one native ad whose listener inflates a big ad
 * layout, fills it through populateNativeAdView and swaps it into the placeholder. The grid is
 * filled from SplashActivity.appList, shuffled in place, or an empty-state text is shown when that
 * list is null or empty. Each button plays a 500 ms fade-in and acts only when the fade ends.
 */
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.promo.ExitAppListAdapter;
import app.promo.ExitAdCallback;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.Collections;

public class ExitActivity extends AppCompatActivity {
    public LinearLayout moreAppsLayout;
    public RecyclerView moreAppsList;
    public TextView thankText;
    public TextView emptyText;
    public UnifiedNativeAd currentNativeAd;
    public FrameLayout bigAdContainer, adPlaceholder;
    public NativeAdLayout nativeAdContainer;
    public Space adSpace;
    public TextView placeholderText;

    /**
     * Registers the layout's asset views, sizes the media view, then fills or hides each asset;
     * the casts expect an ImageView icon, TextView headline and body, and a Button call to action.
     */
    public final void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ViewGroup.LayoutParams params = mediaView.getLayoutParams();
        // Integer division by 5, so a screen height of 1920 gives 384 px, the same height onCreate
        // reserves for adSpace.
        params.height = SplashActivity.screenHeight / 5;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mediaView.setLayoutParams(params);
        adView.setMediaView(mediaView);
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));


        // Set other ad assets.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        }
        else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // A missing body or call to action is made INVISIBLE rather than GONE, so it keeps its
        // place in the layout, unlike the icon.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null)
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // Record this native ad as the one being shown and associate it with the view.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_exit);

        // Logs stack frames 2 to 4 of the current thread as a trace of the calls leading here; the
        // fixed bound expects the stack to be at least five frames deep.
        Thread t = Thread.currentThread();
        StackTraceElement[] ste = t.getStackTrace();
        for (int i = 2; i < 5; i++) {
            Log.d(">>>>>>>>>>>....thread..", i + " : " + ste[i].toString());
        }
        Log.d(">>>>", "--oncreate_exit_act -- ");
        // App.analytics and App.eventBundle are set in App.onCreate, which Android runs before any
        // activity is created.
        App.analytics.logEvent("oncreate_exit_act", App.eventBundle);
        common.Constants.initActivity(this);

        bigAdContainer = (FrameLayout) findViewById(R.id.lytTempBig1);
        adSpace = (Space) findViewById(R.id.space1);
        nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container1);
        adPlaceholder = findViewById(R.id.fl_adplaceholder1);
        placeholderText = findViewById(R.id.tvSpace);

        // The space takes the same fifth of the screen height as the ad media view and stays
        // visible until an ad loads.
        ViewGroup.LayoutParams params = adSpace.getLayoutParams();
        params.height = SplashActivity.screenHeight / 5;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        adSpace.setLayoutParams(params);

        if (common.Constants.canShowAds(this))
        {
            String adUnitId = common.Constants.nativeAdId;
            UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener = (nativeAd)->
            {
                bigAdContainer.setVisibility(View.VISIBLE);
                // The previous ad is destroyed before it is replaced, so only one ad is held.
                if (currentNativeAd != null) {
                    currentNativeAd.destroy();
                }
                currentNativeAd = nativeAd;
                // On the first fill the placeholder is still GONE, so it is shown and
                // bigAdContainer goes back to GONE; on later fills bigAdContainer stays VISIBLE.
                if (adPlaceholder.getVisibility() == View.GONE) {
                    adPlaceholder.setVisibility(View.VISIBLE);
                    bigAdContainer.setVisibility(View.GONE);
                }
                adSpace.setVisibility(View.GONE);

                // Inflated with a null parent, so the root layout params are not applied until
                // addView attaches the view.
                @SuppressLint("InflateParams") UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ads_native_google_big, null);
                populateNativeAdView(nativeAd, adView);
                // Clearing first makes each new ad replace the previous view instead of stacking
                // under it.
                adPlaceholder.removeAllViews();
                adPlaceholder.addView(adView);
            };

            ExitAdCallback adListener = new ExitAdCallback(this);

            AdLoader adLoader = new AdLoader.Builder(this, adUnitId).forUnifiedNativeAd(nativeAdListener)
                    .withAdListener(adListener).build();
            // build gives null when the ad service fails to build the loader.
            if (adLoader != null) {
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }
        else
            bigAdContainer.setVisibility(View.GONE);

        moreAppsLayout = (LinearLayout) findViewById(R.id.lin_more);
        moreAppsList = (RecyclerView) findViewById(R.id.recycler_view);
        thankText = (TextView) findViewById(R.id.txt_thank);
        emptyText = (TextView) findViewById(R.id.txt_space);
        if (SplashActivity.appList != null && !SplashActivity.appList.isEmpty()) {
            moreAppsLayout.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            moreAppsList.setVisibility(View.VISIBLE);
            moreAppsList.setLayoutManager(new GridLayoutManager(this, 3));
            // The shuffle reorders the shared SplashActivity.appList itself, so its order changes
            // each time this screen is created.
            Collections.shuffle(SplashActivity.appList);
            moreAppsList.setAdapter(new ExitAppListAdapter(ExitActivity.this, SplashActivity.appList));
        } else {
            // The section stays visible even when there are no apps, showing emptyText in place of
            // the grid.
            emptyText.setVisibility(View.VISIBLE);
            moreAppsList.setVisibility(View.GONE);
            moreAppsLayout.setVisibility(View.VISIBLE);
        }


        Button btnCancel = findViewById(R.id.btn_cancel);
        Button btnRateNow = findViewById(R.id.btn_ratenow);
        Button btnRateUs = findViewById(R.id.btn_rate_us);
        RatingBar ratingBar = findViewById(R.id.rate_bar);
        ratingBar.setEnabled(false);


        // Each button acts in the fade's end callback, so its action runs about 500 ms after the
        // tap.
        btnRateNow.setOnClickListener(view -> {
            YoYo.AnimationComposer composer = YoYo.with(Techniques.FadeIn);
            composer.delay(0);
            composer.duration(500L);
            YoYo.AnimatorCallback callback = new YoYo.AnimatorCallback() {
                @Override
                public void call(Animator animator) {
                    // finishAffinity ends this activity and those below it in the task with the
                    // same affinity; adsLoad is then set to true, which AppOpenManager copies into
                    // adsLoadOnPause on the next process pause.
                    finishAffinity();
                    common.Constants.adsLoad = true;
                }
            };
            composer.onEnd(callback);
            composer.playOn(view);
        });

        btnCancel.setOnClickListener(view -> {
            YoYo.AnimationComposer composer = YoYo.with(Techniques.FadeIn);
            composer.delay(0);
            composer.duration(500L);
            YoYo.AnimatorCallback callback = new YoYo.AnimatorCallback() {
                @Override
                public void call(Animator animator) {
                    Intent intent = new Intent(ExitActivity.this, MainActivity.class);
                    // CLEAR_TASK together with NEW_TASK removes every activity in the task before
                    // MainActivity starts, leaving it as the only screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            };
            composer.onEnd(callback);
            composer.playOn(view);
        });

        btnRateUs.setOnClickListener(view -> {
            YoYo.AnimationComposer composer = YoYo.with(Techniques.FadeIn);
            composer.delay(0);
            composer.duration(500L);
            YoYo.AnimatorCallback callback = new YoYo.AnimatorCallback() {
                @Override
                public void call(Animator animator) {
                    // Tries the market: scheme first and falls back to the web listing when no
                    // activity can handle it.
                    try {
                        final String appPackageName = getPackageName();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                }
            };
            composer.onEnd(callback);
            composer.playOn(view);
        });


    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    @Override
    public void onDestroy() {
        // The ad held last goes with the screen, however it is left.
        if (currentNativeAd != null) {
            currentNativeAd.destroy();
        }
        super.onDestroy();
    }

}
