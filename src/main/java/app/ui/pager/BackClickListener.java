/*
 * Click listener that forwards every click on its view to the held activity's onBackPressed, so
 * the view behaves as a back button.
 */
package app.ui.pager;

import android.view.View;

import com.pridatia.hdphoto.filterphoto.ui.FragmentWrapperActivity;

/**
 *事件监听点击
 */
public class BackClickListener implements View.OnClickListener {

    public final FragmentWrapperActivity activity;

    public BackClickListener(FragmentWrapperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
