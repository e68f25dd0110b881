/*
 * When the native ad fails to load, logs the error code and makes fbAdLayout, googleAdFrame and
 * fbAdText visible on the screen passed to the constructor.
 */
package saved.media;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import android.app.Activity;

public class NativeAdFailedListener extends AdListener {
    public final AdScreen activity;


    @Override
    public void onAdFailedToLoad(int i) {
        Log.e("DownloadedActivity", "google nativ banner load failed. errorCode " + i);
        activity.fbAdLayout.setVisibility(View.VISIBLE);
        activity.googleAdFrame.setVisibility(View.VISIBLE);
        activity.fbAdText.setVisibility(View.VISIBLE);
    }

    public NativeAdFailedListener(Activity screen) {
        // The three views are reached through an AdScreen built from the given activity.
        this.activity = new AdScreen(screen);
    }
}
