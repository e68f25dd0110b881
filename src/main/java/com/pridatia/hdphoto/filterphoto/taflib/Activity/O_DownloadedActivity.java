/*
 * Shows the saved-media screen: a tab bar over a pager whose page 0 is an image list fragment and
 * page 1 a video list fragment. On create it logs caller frames and an analytics event, shows the
 * splash screen's interstitial if it has loaded, and, on a random even roll, offers a rating
 * dialog. The ad views get the same visibility online or offline, and a Google native ad is
 * requested only when online. Tabs and pager follow each other both ways: selecting a tab moves
 * the pager, and a swipe moves the tab indicator.
 */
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.tabs.TabLayout;
import com.pridatia.hdphoto.filterphoto.App;
import com.pridatia.hdphoto.filterphoto.R;
import com.pridatia.hdphoto.filterphoto.SplashActivity;

import app.promo.DialogDismissClickListener;
import app.promo.RateDialogClickListener;
import app.promo.RatingChangeListener;

import common.Constants;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.Random;


import saved.media.ImageListFragment;
import saved.media.NativeAdFailedListener;
import saved.media.NativeAdLoadedListener;
import saved.media.VideoListFragment;

public class O_DownloadedActivity extends AppCompatActivity {
    public ImageView imageBack;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TabPagerAdapter viewPagerAdapter;
    public FrameLayout googleAdFrame;
    public NativeAdLayout fbAdLayout;
    public TextView fbAdText;


    // Switches the pager page when a tab gets selected
    class TabSelectedListener implements TabLayout.OnTabSelectedListener {
        TabSelectedListener() {
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            O_DownloadedActivity.this.viewPager.setCurrentItem(tab.getPosition());
        }
    }

    // getItem() supplies the fragment of a page, getCount() the number of pages
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Number of pages the pager asks for; it is fixed when the adapter is built, from the tab
         * count.
         */
        public int tabCount;

        public TabPagerAdapter(FragmentManager fm, int numberOfTabs) {
            super(fm);
            this.tabCount = numberOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment; the state pager adapter calls this again when it
            // needs a page it has dropped.
            switch (position) {
                case 0:
                    return new ImageListFragment();
                case 1:
                    return new VideoListFragment();
                default:
                    // Positions other than 0 and 1 get null, so the page count passed in must stay
                    // at two or below.
                    return null;
            }
        }

        @Override
        public int getCount() {
            return this.tabCount;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);

        // Logs the stack frames at indices 2 to 4; getStackTrace()[i] throws if the stack holds
        // fewer than five frames.
        for (int i = 2; i < 5; i++) {
            Log.d(">>>>>>>>>>>....thread..", i + " : " + Thread.currentThread().getStackTrace()[i].toString());

        }

        Log.d(">>>>", "--oncreate_save_img_video_act -- ");
        App.analytics.logEvent("oncreate_save_img_video_act", App.eventBundle);


        // The interstitial is a static field shared with SplashActivity; it is shown only if it
        // exists and has finished loading, and otherwise this screen opens with no ad.
        if (SplashActivity.interstitialAd != null && SplashActivity.interstitialAd.isLoaded()) {
            SplashActivity.interstitialAd.show();
            Log.d(">>>>", "--splash_inter_show_save_img_video_act -- ");
            App.analytics.logEvent("splash_inter_show_save_img_video_act", App.eventBundle);
        }
        this.viewPager = (ViewPager) findViewById(R.id.pager1);
        this.imageBack = (ImageView) findViewById(R.id.img_back);
        this.imageBack.setOnClickListener(new BackClickListener());

        // nextInt(10) gives 0 to 9, so the roll lies between 1 and 10.
        int randomNumber = new Random().nextInt((10 - 1) + 1) + 1;
        SharedPreferences sharedPref = getSharedPreferences("mypref", MODE_PRIVATE);

        // The dialog appears only for an even roll when "rate_pref" is still false and
        // Constants.skipRateDialog is off. For example, a roll of 4 with no stored preference
        // shows it, while a roll of 7 never does.
        if (!(randomNumber % 2 != 0 || sharedPref.getBoolean("rate_pref", false) || Constants.skipRateDialog)) {

            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.rate_dialog);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final SharedPreferences.Editor editor = getSharedPreferences("mypref", MODE_PRIVATE).edit();
            // With cancelable off, back presses and outside touches leave the dialog open, so only
            // the button listeners below can act on it.
            dialog.setCancelable(false);

            dialog.show();

            Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
            Button btn_ok = (Button) dialog.findViewById(R.id.btn_ratenow);
            ((RatingBar) dialog.findViewById(R.id.rate_bar)).setOnRatingBarChangeListener(new RatingChangeListener());
            btn_cancel.setOnClickListener(new DialogDismissClickListener(dialog));
            // The listener gets the preferences editor, this activity and the dialog, so whatever
            // it saves goes to the same "mypref" file that the check above reads.
            btn_ok.setOnClickListener(new RateDialogClickListener(editor, this, dialog));
        }








        fbAdLayout = (NativeAdLayout) this.findViewById(R.id.native_banner_ad_layout_facebook);
        fbAdText = (TextView) this.findViewById(R.id.text_view_facebook_native_banner);
        googleAdFrame = (FrameLayout) this.findViewById(R.id.frame_layout_google);
        // Ad requests depend on connectivity; in both branches the Google frame and the Facebook
        // layout start hidden and the text view shown, and the ad listeners receive this activity.
        if (Constants.isOnline(this)) {
            googleAdFrame.setVisibility(View.GONE);
            fbAdLayout.setVisibility(View.GONE);
            fbAdText.setVisibility(View.VISIBLE);
            String adUnitId = Constants.nativeAdId;


            // Builds a Google native ad loader and requests an ad
            AdLoader adLoader = new AdLoader.Builder(this, adUnitId).forUnifiedNativeAd(new NativeAdLoadedListener(this))
                    .withAdListener(new NativeAdFailedListener(this)).build();
            // build gives null when the ad service fails to build the loader.
            if (adLoader != null) {
                // Loading is asynchronous; the result arrives later through NativeAdLoadedListener
                // or NativeAdFailedListener.
                adLoader.loadAd(new AdRequest.Builder().build());
            }


        } else {
            googleAdFrame.setVisibility(View.GONE);
            fbAdLayout.setVisibility(View.GONE);
            fbAdText.setVisibility(View.VISIBLE);
        }
        // Tab order must match the adapter: "Images" at position 0, "Video" at 1. The tab list is
        // empty only for the first tab added, so that tab becomes the selected one.
        try {
            this.tabLayout = (TabLayout) findViewById(R.id.tab_main);
            TabLayout.Tab imagesTab = this.tabLayout.newTab();
            imagesTab.setText("Images");
            this.tabLayout.addTab(imagesTab, this.tabLayout.getTabCount() == 0);
            TabLayout.Tab videoTab = this.tabLayout.newTab();
            videoTab.setText("Video");
            this.tabLayout.addTab(videoTab, this.tabLayout.getTabCount() == 0);
        } catch (Exception ex) {
        }
        // The page count is taken from the tabs, two here, so getItem() is asked only for positions 0
        // and 1.
        this.viewPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), this.tabLayout.getTabCount());
        this.viewPager.setAdapter(this.viewPagerAdapter);
        // The pager updates the tab indicator on swipes, and the listener set below moves the
        // pager on tab taps, keeping both at the same index.
        this.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
        this.tabLayout.setSelected(true);
        this.tabLayout.setOnTabSelectedListener(new TabSelectedListener());
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super, so the back key and the animated back button
        // both end this screen the same way.
        finish();
    }

    // Plays a fade-in on the back button, then leaves the screen
    class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        @Override
        public void onClick(View v) {
            // A 500 ms fade-in plays on the tapped view, and the screen closes only in the end
            // callback, once the animation has finished.
            YoYo.AnimationComposer composer = YoYo.with(Techniques.FadeIn);
            composer.delay(0);
            composer.duration(500);
            composer.onEnd(new YoYo.AnimatorCallback() {
                @Override
                public void call(Animator arg0) {
                    O_DownloadedActivity.this.onBackPressed();
                }
            });
            composer.playOn(v);
        }
    }
}
