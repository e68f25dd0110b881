/*
 * Shows a three-column grid of promoted apps taken from SplashActivity.appList, with a message in
 * its place when that list is null or empty. When a network is available it hides the two ad
 * containers and requests a native ad, whose load and failure listeners receive the result;
 * offline it shows both containers. The back button plays a short fade before leaving.
 */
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import app.promo.NativeBannerLoadListener;
import app.promo.BannerFailedListener;
import app.promo.AppListAdapter;

import common.Constants;

import java.util.Collections;

public class MoreAppListActivity extends AppCompatActivity {

    // Inner Views
    public RecyclerView recyclerView;
    public ImageView backButton;
    public TextView internetText;
    public NativeAdLayout fbBannerAdLayout;
    public TextView fbBannerText;
    public FrameLayout googleNativeAdFrame;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_moreapp_list);

        // Logs three frames of the current call stack for debugging.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (int i = 2; i < 5; i++)
            Log.d(">>>>>>>>>>>....thread..", i + " : " + stackTrace[i].toString());

        // Shared per-activity setup that MainActivity also calls.
        Constants.initActivity(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        internetText = (TextView) findViewById(R.id.txt_internet);
        backButton = (ImageView) findViewById(R.id.toolbar_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The fade runs first and onBackPressed is called from its end callback, so
                // leaving waits the full 500 ms.
                YoYo.AnimationComposer composer = YoYo.with(Techniques.FadeIn);
                composer.delay(0L);
                composer.duration(500L);
                YoYo.AnimatorCallback callback = new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        onBackPressed();
                    }
                };
                composer.onEnd(callback);
                composer.playOn(view);
            }
        });

        fbBannerAdLayout = (NativeAdLayout) findViewById(R.id.native_banner_ad_layout_fb);
        fbBannerText = (TextView) findViewById(R.id.txt_fb_native_banner);
        googleNativeAdFrame = (FrameLayout) findViewById(R.id.frame_layout_google_native);

        // Online, the ad containers start hidden while the native banner request is made.
        if (Constants.isOnline(this)) {
            googleNativeAdFrame.setVisibility(View.GONE);
            fbBannerAdLayout.setVisibility(View.GONE);
            fbBannerText.setVisibility(View.VISIBLE);

            // Google Native Ads
            String unitID = Constants.nativeBannerAdId;
            NativeBannerLoadListener loadListener = new NativeBannerLoadListener(this);
            BannerFailedListener failedListener = new BannerFailedListener(this);
            AdLoader adLoader = new AdLoader.Builder(this, unitID).forUnifiedNativeAd(loadListener)
                    .withAdListener(failedListener).build();
            // build gives null when the ad service fails to build the loader.
            if (adLoader != null) {
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        } else {
            googleNativeAdFrame.setVisibility(View.VISIBLE);
            fbBannerAdLayout.setVisibility(View.VISIBLE);
            fbBannerText.setVisibility(View.VISIBLE);
        }

        // Null and empty lists both fall back to the message, so the grid never shows with no
        // items.
        if (SplashActivity.appList != null && !SplashActivity.appList.isEmpty()) {
            internetText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            // Shuffles the shared list in place, so the order changes on each opening and also for
            // any other code reading SplashActivity.appList.
            Collections.shuffle(SplashActivity.appList);
            recyclerView.setAdapter(new AppListAdapter(this, SplashActivity.appList));
        } else {
            internetText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

}
