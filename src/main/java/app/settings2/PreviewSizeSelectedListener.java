/*
 * Saves the preview size chosen in a spinner for the camera of the owning CameraSettingsFragment.
 * The position indexes the same size list the spinner shows. The setting is written only when the
 * chosen size does not match the one already stored for that camera id.
 */
package app.settings2;

import android.view.View;
import android.widget.AdapterView;

import common.Size;

import com.pridatia.hdphoto.filterphoto.App;

import java.util.List;

public class PreviewSizeSelectedListener implements AdapterView.OnItemSelectedListener {
    public final CameraSettingsFragment fragment;
    public final List<Size> previewSizes;

    public PreviewSizeSelectedListener(CameraSettingsFragment fragment, List<Size> previewSizes) {
        this.fragment = fragment;
        this.previewSizes = previewSizes;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Size size = previewSizes.get(position);
        Size currentPreviewSize = App.getSettingsStore().getPreviewSize(fragment.cameraId);
        if (!size.matches(currentPreviewSize)) {
            // The size is stored in its toString form under the camera id.
            App.getSettingsStore().putString("prefIdPreviewSize", fragment.cameraId, size.toString());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
