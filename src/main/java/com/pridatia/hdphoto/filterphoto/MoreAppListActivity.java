package com.pridatia.hdphoto.filterphoto;

import android.animation.Animator;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;

import d.h_2;

import f9.d_2;

import app.promo.NativeBannerLoadListener;
import app.promo.BannerFailedListener;
import app.promo.AppListAdapter;

import common.Constants;

import java.util.Collections;

import m1.t_2;

import v3.e_2;

import w4.am2;
import w4.gl2;
import w4.j5_2;
import w4.jb;
import w4.pl2;
import w4.qk2;
import w4.sl2;

/**
 * Screen showing a three-column grid of apps from SplashActivity.appList, with native ad areas.
 */
public class MoreAppListActivity extends h_2 {

    // Inner Views
    public RecyclerView recyclerView;
    public ImageView backButton;
    public TextView internetText;
    public NativeAdLayout fbBannerAdLayout;
    public TextView fbBannerText;
    public FrameLayout googleNativeAdFrame;

    @Override
    public void onBackPressed() {
        f.a();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_moreapp_list);

        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (int i = 2; i < 5; i++)
            Log.d(">>>>>>>>>>>....thread..", i + " : " + stackTrace[i].toString());

        Constants.initActivity(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        internetText = (TextView) findViewById(R.id.txt_internet);
        backButton = (ImageView) findViewById(R.id.toolbar_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                f9.a_2.b_2 composer = f9.a_2.a(d_2.FadeIn);
                composer.d = 0L;
                composer.c = 500L;
                // Back navigation happens in the callback handed to the composer, not directly on
                // click.
                f9.a_2.c_2 callback = new f9.a_2.c_2() {
                    @Override
                    public void a(Animator animator) {
                        onBackPressed();
                    }
                };
                composer.a.add(new f9.b_2(composer, callback));
                composer.a(view);
            }
        });

        fbBannerAdLayout = (NativeAdLayout) findViewById(R.id.native_banner_ad_layout_fb);
        fbBannerText = (TextView) findViewById(R.id.txt_fb_native_banner);
        googleNativeAdFrame = (FrameLayout) findViewById(R.id.frame_layout_google_native);

        if (Constants.isOnline(this)) {
            googleNativeAdFrame.setVisibility(View.GONE);
            fbBannerAdLayout.setVisibility(View.GONE);
            fbBannerText.setVisibility(View.VISIBLE);

            // Google Native Ads
            String unitID = Constants.nativeBannerAdId;
            t_2.j(this, "context cannot be null");
            gl2 adClientFactory = sl2.j.b;
            jb adapterCreator = new jb();
            v3.d_2 adLoader = null;
            am2 adLoaderBuilder = (am2) new pl2(adClientFactory, this, unitID, adapterCreator).b(this, false);
            NativeBannerLoadListener loadListener = new NativeBannerLoadListener(this);
            // Each registration catches RemoteException on its own, so a failed listener does not
            // stop the others from being attached.
            try {
                adLoaderBuilder.d2(new j5_2(loadListener));
            } catch (RemoteException e) {
                t_2.R1("Failed to add google native ad listener", e);
            }
            BannerFailedListener failedListener = new BannerFailedListener(this);
            try {
                adLoaderBuilder.a2(new qk2(failedListener));
            } catch (RemoteException e) {
                t_2.R1("Failed to set AdListener.", e);
            }
            try {
                adLoader = new v3.d_2(this, adLoaderBuilder.n3());
            } catch (RemoteException e) {
                t_2.Q1("Failed to build AdLoader.", e);
            }
            adLoader.a(new e_2.a_2().a());
        } else {
            googleNativeAdFrame.setVisibility(View.VISIBLE);
            fbBannerAdLayout.setVisibility(View.VISIBLE);
            fbBannerText.setVisibility(View.VISIBLE);
        }

        // The grid is shown only for a non-empty list, otherwise the internet notice is shown.
        if (SplashActivity.appList != null && !SplashActivity.appList.isEmpty()) {
            internetText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            // Shuffles the shared static list in place, so the new order is also seen by every
            // other reader of SplashActivity.appList.
            Collections.shuffle(SplashActivity.appList);
            recyclerView.setAdapter(new AppListAdapter(this, SplashActivity.appList));
        } else {
            internetText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

}
