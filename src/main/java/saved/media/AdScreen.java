/*
 * Gathers a gallery screen's activity and its three ad views into one object that the ad listeners
 * receive. The views are looked up once, in the constructor, and kept as final fields.
 */
package saved.media;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.pridatia.hdphoto.filterphoto.R;

/**
 * The ad views of a gallery screen, for the native ad listeners. The gallery and the image pager
 * use the same three ids.
 */
public class AdScreen {
    public final Activity activity;
    public final NativeAdLayout fbAdLayout;
    public final TextView fbAdText;
    public final FrameLayout googleAdFrame;

    public AdScreen(Activity activity) {
        this.activity = activity;
        // findViewById searches the activity's current content view, so build this after
        // setContentView; before then, or in a layout without these ids, the fields are null.
        this.fbAdLayout = (NativeAdLayout) activity.findViewById(R.id.native_banner_ad_layout_facebook);
        this.fbAdText = (TextView) activity.findViewById(R.id.text_view_facebook_native_banner);
        this.googleAdFrame = (FrameLayout) activity.findViewById(R.id.frame_layout_google);
    }

    public LayoutInflater getLayoutInflater() {
        return this.activity.getLayoutInflater();
    }
}
