// Stand-in for Google Mobile Ads' InterstitialAd. No ad ever fills: each load reports
// ERROR_CODE_NO_FILL on the main looper to the listener set by then, isLoaded() stays false and
// show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    public String adUnitId;
    public AdListener adListener;

    /**
     * The context is not kept, unlike the real InterstitialAd, which needs it to load and show.
     */
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
