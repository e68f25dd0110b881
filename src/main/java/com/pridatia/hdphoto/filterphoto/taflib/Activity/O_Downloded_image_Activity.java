package com.pridatia.hdphoto.filterphoto.taflib.Activity;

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
import com.pridatia.hdphoto.filterphoto.App;
import com.pridatia.hdphoto.filterphoto.R;

import common.Constants;

import d.h_2;

import java.util.ArrayList;

import m1.t_2;

import v3.e_2;

import w4.am2;
import w4.gl2;
import w4.j5_2;
import w4.jb;
import w4.pl2;
import w4.qk2;
import w4.sl2;

import saved.ImageNativeAdFailedListener;
import saved.ImageNativeAdLoadedListener;
import saved.media.SavedImagePagerAdapter;
import saved.media.SavedItem;

/**
 * Full-screen pager over saved images handed in through the starting intent.
 */
public class O_Downloded_image_Activity extends h_2 {
    public String imagePath = "";
    public ArrayList<SavedItem> images;
    public SavedImagePagerAdapter mAdapter;
    public ViewPager mViewPager;
    public int position;
    public ImageView imageBack;
    public FrameLayout googleAdFrame;
    public NativeAdLayout fbAdLayout;
    public TextView fbAdText;


    // Remembers the selected page (a) as a one-based position
    class PageChangeListener implements ViewPager.i_2 {
        PageChangeListener() {
        }

        @Override
        public void f(int i, float v, int i1) {
        }

        @Override
        public void a(int position) {
            // Stores the selected page plus one. For example, page 0 stores 1 and page 3 stores 4.
            // Before any page change, position still holds the zero-based value from the intent.
            O_Downloded_image_Activity.this.position = Integer.parseInt("" + (position + 1));
        }

        @Override
        public void g(int i) {
        }
    }

    @Override
    public void onBackPressed() {
        f.a();
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_save);



        for(int i = 2; i < 5; i++) {
            Log.d(">>>>>>>>>>>....thread..", i + " : " + Thread.currentThread().getStackTrace()[i].toString());

        }

        Log.d(">>>>", "--oncreate_save_img_open_act -- ");
        App.analytics.a("oncreate_save_img_open_act", App.eventBundle);

        // The starting intent must carry "arraylist_d". Its value replaces this list, so a missing
        // extra leaves null for the adapter.
        this.images = new ArrayList();
        this.mViewPager = (ViewPager) findViewById(R.id.viewpager);



        this.imageBack = (ImageView) findViewById(R.id.img_back);
        this.imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                f9.a_2.b_2 composer =  f9.a_2.a(f9.d_2.FadeIn);
                composer.d = 0;
                composer.c = 500;
                composer.a.add(new f9.b_2(composer, new f9.a_2.c_2() {
                    @Override
                    public void a(Animator arg0) {
                        O_Downloded_image_Activity.this.onBackPressed();
                    }
                }));
                composer.a(v);
            }
        });
        fbAdLayout = (NativeAdLayout) this.findViewById(R.id.native_banner_ad_layout_facebook);
        fbAdText = (TextView) this.findViewById(R.id.text_view_facebook_native_banner);
        googleAdFrame = (FrameLayout) this.findViewById(R.id.frame_layout_google);
        // Same native ad request as the downloads screen, with image-screen listeners.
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
                adLoaderBuilder.d2(new j5_2(new ImageNativeAdLoadedListener(this)));
            } catch (RemoteException e) {
                t_2.R1("Failed to add google native ad listener", e);
            }
            try {
                adLoaderBuilder.a2(new qk2(new ImageNativeAdFailedListener(this)));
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
        new ArrayList<>();
        Intent intent = getIntent();
        if (intent != null) {
            // Zero-based page to open first; it defaults to 0 when absent.
            this.position = intent.getIntExtra("positionnn", 0);
            this.imagePath = intent.getStringExtra("image");
            this.images = (ArrayList) intent.getSerializableExtra("arraylist_d");
            Log.d("llll11111fulllddd", "" + this.imagePath);
        }
        this.mAdapter = new SavedImagePagerAdapter(this, this.images);
        // The adapter must be set before setCurrentItem; a ViewPager without an adapter ignores
        // the requested page.
        this.mViewPager.setAdapter(this.mAdapter);
        this.mViewPager.setCurrentItem(this.position);
        // Registered after the initial jump, so the start page is not reported and does not shift
        // to one-based.
        this.mViewPager.setOnPageChangeListener(new PageChangeListener());
        Constants.saveFolder.getAbsolutePath();
    }

}
