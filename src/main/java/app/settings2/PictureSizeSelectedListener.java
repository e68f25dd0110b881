/*
 * Saves the photo size picked in the camera page's spinner. The picked position is looked up in
 * options, and the size is written to the settings store under that camera's id only when it does
 * not match the stored size.
 */
package app.settings2;

import android.view.View;
import android.widget.AdapterView;

import common.Size;

import com.pridatia.hdphoto.filterphoto.App;

import java.util.List;

public class PictureSizeSelectedListener implements AdapterView.OnItemSelectedListener {
    public final CameraSettingsFragment fragment;
    /**
     * The sizes in spinner order. The constructor keeps the caller's list itself rather than a
     * copy, so later changes to that list show here.
     */
    public final List<Size> options;

    public PictureSizeSelectedListener(CameraSettingsFragment fragment, List<Size> options) {
        this.fragment = fragment;
        this.options = options;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes options directly, so this list must match the spinner adapter's
        // order.
        Size size = options.get(position);
        Size selectedSize = App.getSettingsStore().getPictureSize(fragment.cameraId);
        // This writes only when the size differs from the stored one, so the spinner's initial
        // selection callback does not rewrite an unchanged value.
        if (!size.matches(selectedSize)) {
            App.getSettingsStore().setPictureSize(fragment.cameraId, size);
        }
    }

    /**
     * A cleared selection stores nothing and leaves the saved size as it was.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
