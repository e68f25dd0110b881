package com.pridatia.hdphoto.filterphoto.taflib.Activity;

import android.animation.Animator;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeAdLayout;
import com.google.android.material.tabs.TabLayout;
import com.pridatia.hdphoto.filterphoto.App;
import com.pridatia.hdphoto.filterphoto.R;
import com.pridatia.hdphoto.filterphoto.SplashActivity;

import app.promo.DialogDismissClickListener;
import promo.RateNowClickListener;
import app.promo.RatingChangeListener;

import common.Constants;

import d.h_2;

import f9.d_2;

import s0.r_2;
import s0.y_2;

import java.util.Random;

import m1.t_2;

import v3.e_2;

import w4.am2;
import w4.gl2;
import w4.j5_2;
import w4.jb;
import w4.pl2;
import w4.qk2;
import w4.sl2;

import saved.media.ImageListFragment;
import saved.media.NativeAdFailedListener;
import saved.media.NativeAdLoadedListener;
import saved.media.VideoListFragment;

/**
 * Screen with two tabs, images and videos, backed by a ViewPager kept in step with the TabLayout
 * in both directions.
 */
public class O_DownloadedActivity extends h_2 {
    public ImageView imageBack;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TabPagerAdapter viewPagerAdapter;
    public FrameLayout googleAdFrame;
    public NativeAdLayout fbAdLayout;
    public TextView fbAdText;


    // Switches the pager page when a tab gets selected (c)
    class TabSelectedListener implements TabLayout.d_2 {
        TabSelectedListener() {
        }

        @Override
        public void a(TabLayout.g_2 tab) {
        }

        @Override
        public void b(TabLayout.g_2 tab) {
        }

        @Override
        public void c(TabLayout.g_2 tab) {
            O_DownloadedActivity.this.viewPager.setCurrentItem(tab.d);
        }
    }

    // m() supplies the fragment of a page, c() the number of pages
    public class TabPagerAdapter extends y_2 {
        public int tabCount;

        public TabPagerAdapter(r_2 fm, int numberOfTabs) {
            super(fm);
            this.tabCount = numberOfTabs;
        }

        /**
         * Position 0 is the image list and 1 the video list; any other position yields null, so
         * the page count must not exceed two.
         */
        @Override
        public Fragment m(int position) {
            switch (position) {
                case 0:
                    return new ImageListFragment();
                case 1:
                    return new VideoListFragment();
                default:
                    return null;
            }
        }

        @Override
        public int c() {
            return this.tabCount;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);

        // Logs frames 2 to 4 of the current call stack; this needs a stack at least five frames
        // deep.
        for (int i = 2; i < 5; i++) {
            Log.d(">>>>>>>>>>>....thread..", i + " : " + Thread.currentThread().getStackTrace()[i].toString());

        }

        Log.d(">>>>", "--oncreate_save_img_video_act -- ");
        App.analytics.a("oncreate_save_img_video_act", App.eventBundle);


        if (SplashActivity.adManager != null && SplashActivity.adManager.a()) {
            SplashActivity.adManager.f();
            Log.d(">>>>", "--splash_inter_show_save_img_video_act -- ");
            App.analytics.a("splash_inter_show_save_img_video_act", App.eventBundle);
        }
        this.viewPager = (ViewPager) findViewById(R.id.pager1);
        this.imageBack = (ImageView) findViewById(R.id.img_back);
        this.imageBack.setOnClickListener(new BackClickListener());

        // nextInt(10) gives 0..9, so randomNumber is 1..10. The five even values out of ten let
        // the rate dialog through.
        int randomNumber = new Random().nextInt((10 - 1) + 1) + 1;
        SharedPreferences sharedPref = getSharedPreferences("mypref", 0);

        // The rate dialog appears only when the number is even, "rate_pref" is not true, and
        // Constants.skipRateDialog is false.
        if (!(randomNumber % 2 != 0 || sharedPref.getBoolean("rate_pref", false) || Constants.skipRateDialog)) {

            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.rate_dialog);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Edits the same "mypref" file whose "rate_pref" entry gates the dialog above.
            final SharedPreferences.Editor editor = getSharedPreferences("mypref", 0).edit();
            // Back press and outside taps cannot close it; only the button listeners, which
            // receive the dialog, can.
            dialog.setCancelable(false);

            dialog.show();

            Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
            Button btn_ok = (Button) dialog.findViewById(R.id.btn_ratenow);
            ((RatingBar) dialog.findViewById(R.id.rate_bar)).setOnRatingBarChangeListener(new RatingChangeListener());
            btn_cancel.setOnClickListener(new DialogDismissClickListener(dialog));
            btn_ok.setOnClickListener(new RateNowClickListener(editor, this, dialog));
        }








        fbAdLayout = (NativeAdLayout) this.findViewById(R.id.native_banner_ad_layout_facebook);
        fbAdText = (TextView) this.findViewById(R.id.text_view_facebook_native_banner);
        googleAdFrame = (FrameLayout) this.findViewById(R.id.frame_layout_google);
        // Both branches leave the same views showing. Only the online branch requests a native ad,
        // and its listeners receive this activity.
        if (Constants.isOnline(this)) {
            googleAdFrame.setVisibility(View.GONE);
            fbAdLayout.setVisibility(View.GONE);
            fbAdText.setVisibility(View.VISIBLE);
            String adUnitId = Constants.nativeAdId;


            // Builds a Google native ad loader and requests an ad
            t_2.j(this, "context cannot be null");
            gl2 adClientFactory = sl2.j.b;
            jb adapterCreator = new jb();
            am2 adLoaderBuilder = (am2) new pl2(adClientFactory, this, adUnitId, adapterCreator).b(this, false);
            try {
                adLoaderBuilder.d2(new j5_2(new NativeAdLoadedListener(this)));
            } catch (RemoteException e) {
                t_2.R1("Failed to add google native ad listener", e);
            }
            try {
                adLoaderBuilder.a2(new qk2(new NativeAdFailedListener(this)));
            } catch (RemoteException e2) {
                t_2.R1("Failed to set AdListener.", e2);
            }
            v3.d_2 build = null;
            try {
                build = new v3.d_2(this, adLoaderBuilder.n3());

            } catch (RemoteException e3) {
                t_2.Q1("Failed to build AdLoader.", e3);
            }
            build.a(new e_2.a_2().a());


        } else {
            googleAdFrame.setVisibility(View.GONE);
            fbAdLayout.setVisibility(View.GONE);
            fbAdText.setVisibility(View.VISIBLE);
        }
        // Tab order must match the adapter: "Images" at position 0, "Video" at 1. isEmpty() is
        // true only for the first tab added, so that tab becomes the selected one.
        try {
            this.tabLayout = (TabLayout) findViewById(R.id.tab_main);
            TabLayout.g_2 imagesTab = this.tabLayout.h();
            imagesTab.c("Images");
            this.tabLayout.a(imagesTab, this.tabLayout.b.isEmpty());
            TabLayout.g_2 videoTab = this.tabLayout.h();
            videoTab.c("Video");
            this.tabLayout.a(videoTab, this.tabLayout.b.isEmpty());
        } catch (Exception ex) {
        }
        // The page count is taken from the tabs, two here, so m() is asked only for positions 0
        // and 1.
        this.viewPagerAdapter = new TabPagerAdapter(w(), this.tabLayout.getTabCount());
        this.viewPager.setAdapter(this.viewPagerAdapter);
        // Swipes move the tab indicator here, and the listener below turns tab taps into page
        // changes.
        this.viewPager.b(new TabLayout.h_2(this.tabLayout));
        this.tabLayout.setSelected(true);
        this.tabLayout.setOnTabSelectedListener(new TabSelectedListener());
    }

    @Override
    public void onBackPressed() {
        // Back press finishes this screen directly.
        finish();
    }

    // Plays a fade-in on the back button, then leaves the screen
    class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        @Override
        public void onClick(View v) {
            f9.a_2.b_2 composer =  f9.a_2.a(d_2.FadeIn);
            composer.d = 0;
            composer.c = 500;
            composer.a.add(new f9.b_2(composer, new f9.a_2.c_2() {
                @Override
                public void a(Animator arg0) {
                    O_DownloadedActivity.this.onBackPressed();
                }
            }));
            composer.a(v);
        }
    }
}
