/*
 * Shows saved images in a swipeable pager, starting at the index passed in the intent. It logs
 * caller frames and an analytics event, then sets the ad views and requests a Google native ad
 * when online, in the same way as the downloaded-media screen. The back button plays a 500 ms
 * fade-in before leaving. The image list, the start index and a path all come from intent extras;
 * the page listener is added after the first page is set, so position keeps the intent's
 * zero-based value until the user swipes.
 */
package com.pridatia.hdphoto.filterphoto.taflib.Activity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.pridatia.hdphoto.filterphoto.App;
import com.pridatia.hdphoto.filterphoto.R;

import common.Constants;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;


import saved.media.NativeAdFailedListener;
import saved.media.NativeAdLoadedListener;
import saved.media.SavedImagePagerAdapter;
import saved.media.SavedItem;

public class O_Downloded_image_Activity extends AppCompatActivity {
    /**
     * Read from the "image" extra and only logged here.
     */
    public String imagePath = "";
    public ArrayList<SavedItem> images;
    public SavedImagePagerAdapter mAdapter;
    public ViewPager mViewPager;
    /**
     * Zero-based when read from the intent; after any swipe, PageChangeListener stores it
     * one-based.
     */
    public int position;
    public ImageView imageBack;
    public FrameLayout googleAdFrame;
    public NativeAdLayout fbAdLayout;
    public TextView fbAdText;


    // Remembers the selected page (onPageSelected) as a one-based position
    class PageChangeListener implements ViewPager.OnPageChangeListener {
        PageChangeListener() {
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int position) {
            // The string round trip just yields position + 1; for example, selecting page 2 stores
            // 3.
            O_Downloded_image_Activity.this.position = Integer.parseInt("" + (position + 1));
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_save);



        // Logs the stack frames at indices 2 to 4; this throws if the stack has fewer than five
        // frames.
        for(int i = 2; i < 5; i++) {
            Log.d(">>>>>>>>>>>....thread..", i + " : " + Thread.currentThread().getStackTrace()[i].toString());

        }

        Log.d(">>>>", "--oncreate_save_img_open_act -- ");
        App.analytics.logEvent("oncreate_save_img_open_act", App.eventBundle);

        // Placeholder list; if an intent is present it gets replaced below, and then it is null
        // when the "arraylist_d" extra is missing.
        this.images = new ArrayList();
        this.mViewPager = (ViewPager) findViewById(R.id.viewpager);



        this.imageBack = (ImageView) findViewById(R.id.img_back);
        this.imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YoYo.AnimationComposer composer = YoYo.with(Techniques.FadeIn);
                composer.delay(0);
                composer.duration(500);
                composer.onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator arg0) {
                        // Runs after the fade-in ends and takes the default back path, which
                        // finishes the activity.
                        O_Downloded_image_Activity.this.onBackPressed();
                    }
                });
                composer.playOn(v);
            }
        });
        fbAdLayout = (NativeAdLayout) this.findViewById(R.id.native_banner_ad_layout_facebook);
        fbAdText = (TextView) this.findViewById(R.id.text_view_facebook_native_banner);
        googleAdFrame = (FrameLayout) this.findViewById(R.id.frame_layout_google);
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
                adLoader.loadAd(new AdRequest.Builder().build());
            }


        } else {
            googleAdFrame.setVisibility(View.GONE);
            fbAdLayout.setVisibility(View.GONE);
            fbAdText.setVisibility(View.VISIBLE);
        }
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to the first page when "positionnn" is absent.
            this.position = intent.getIntExtra("positionnn", 0);
            this.imagePath = intent.getStringExtra("image");
            this.images = (ArrayList) intent.getSerializableExtra("arraylist_d");
            Log.d("llll11111fulllddd", "" + this.imagePath);
        }
        this.mAdapter = new SavedImagePagerAdapter(this, this.images);
        this.mViewPager.setAdapter(this.mAdapter);
        // Called before the page listener is set, so this jump does not update position.
        this.mViewPager.setCurrentItem(this.position);
        // This setter replaces any page listener set earlier, rather than adding to it.
        this.mViewPager.setOnPageChangeListener(new PageChangeListener());
    }

}
