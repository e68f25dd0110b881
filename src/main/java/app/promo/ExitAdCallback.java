/*
 * Ad listener for the exit screen. When its ad fails to load, it makes the activity's big ad
 * container, placeholder and ad space visible.
 */
package app.promo;

import android.view.View;

import com.pridatia.hdphoto.filterphoto.ExitActivity;

import com.google.android.gms.ads.AdListener;

public class ExitAdCallback extends AdListener {
    public final ExitActivity exitActivity;
    public ExitAdCallback(ExitActivity exitActivity){
        this.exitActivity = exitActivity;
    }
    @Override
    public void onAdFailedToLoad(int errorCode) {
        exitActivity.bigAdContainer.setVisibility(View.VISIBLE);
        exitActivity.adPlaceholder.setVisibility(View.VISIBLE);
        exitActivity.adSpace.setVisibility(View.VISIBLE);
    }
}
