package saved.media;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.pridatia.hdphoto.filterphoto.taflib.Activity.O_DownloadedActivity;

/**
 * On failure, the other ad layout, its text and the ad frame are all made visible. The error code
 * is only logged.
 */
public class NativeAdFailedListener extends AdListener {
    public final O_DownloadedActivity activity;


    @Override
    public void onAdFailedToLoad(int i) {
        Log.e("DownloadedActivity", "google nativ banner load failed. errorCode " + i);
        activity.fbAdLayout.setVisibility(View.VISIBLE);
        activity.googleAdFrame.setVisibility(View.VISIBLE);
        activity.fbAdText.setVisibility(View.VISIBLE);
    }

    public NativeAdFailedListener(O_DownloadedActivity o_DownloadedActivity) {
        this.activity = o_DownloadedActivity;
    }
}
