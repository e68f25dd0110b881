package app.promo;

import android.view.View;

import com.pridatia.hdphoto.filterphoto.ExitActivity;

import v3.c_2;

public class ExitAdCallback extends c_2 {
    public final ExitActivity exitActivity;
    public ExitAdCallback(ExitActivity exitActivity){
        this.exitActivity = exitActivity;
    }
    @Override
    public void s(int errorCode) {
        exitActivity.bigAdContainer.setVisibility(View.VISIBLE);
        exitActivity.adPlaceholder.setVisibility(View.VISIBLE);
        exitActivity.adSpace.setVisibility(View.VISIBLE);
    }
}
