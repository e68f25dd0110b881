/*
 * Builds the camera settings page from the open camera's capabilities and the per-camera values in
 * the settings store. onCreate captures the camera id, capabilities and a preference editor, and
 * onCreateView reads them, so onCreate must run first. Each spinner or radio pair is set to the
 * stored value first, then given a listener that writes the user's change back for cameraId. Focus
 * and scene lists are trimmed together, so one spinner position indexes both the label shown and
 * the value stored.
 */
package app.settings2;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import camera.CameraApi;
import cameracore.CameraCapabilities;
import cameracore.CameraCapabilities.FocusMode;
import cameracore.CameraCapabilities.SceneMode;
import cameracore.CameraSessionImpl;
import common.Size;
import app.promo.AppComponent;

import com.pridatia.hdphoto.filterphoto.App;
import com.pridatia.hdphoto.filterphoto.R;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * The camera page: picture and preview size, focus and scene mode, mirror and flip of the open
 * camera. Only what the camera supports is offered.
 */
public class CameraSettingsFragment extends Fragment {
    /**
     * The camera whose settings this page shows and stores.
     */
    public String cameraId;
    /**
     * Null when no camera API was available in onCreate, which makes onCreateView hide the whole
     * page.
     */
    public CameraCapabilities capabilities;

    /**
     * The "my_pref_f" file, whose "pref_flip" tells the camera screen that mirror was chosen.
     */
    public SharedPreferences.Editor editor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mode 0 is private; this editor is shared with the front-camera mirror listeners, which
        // apply it on every change.
        editor = getActivity().getSharedPreferences("my_pref_f", 0).edit();
        // The activity must implement AppComponent, and the API it returns must be a
        // CameraSessionImpl, or these casts throw; a null API leaves cameraId and capabilities
        // null.
        CameraApi cameraApi = ((AppComponent) getActivity()).getCameraApi();
        if (cameraApi != null) {
            cameraId = ((CameraSessionImpl) cameraApi).cameraId;
            capabilities = ((CameraSessionImpl) cameraApi).capabilities;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_settings_camera, container, false);
        // Without an open camera there is nothing it supports to offer: the page stays blank.
        if (capabilities == null) {
            layout.setVisibility(View.GONE);
            return layout;
        }
        SettingsStore store = App.getSettingsStore();
        List<Size> pictureSizes = capabilities.getPictureSizes();
        // A stored size missing from the list gives indexOf -1, which setUpSpinner turns into
        // position 0, so the first size is shown until the user picks one.
        AppCompatSpinner spinner = setUpSpinner(layout, R.id.picture_sizes, pictureSizes,
                pictureSizes.indexOf(store.getPictureSize(cameraId)));
        spinner.setOnItemSelectedListener(new PictureSizeSelectedListener(this, pictureSizes));
        List<Size> previewSizes = capabilities.getPreviewSizes();
        spinner = setUpSpinner(layout, R.id.preview_sizes, previewSizes,
                previewSizes.indexOf(store.getPreviewSize(cameraId)));
        spinner.setOnItemSelectedListener(new PreviewSizeSelectedListener(this, previewSizes));

        // Focus and scene modes: the labels and values of the modes the camera lacks are dropped.
        LinkedList<String> labels = new LinkedList<>(Arrays.asList(getResources().getStringArray(R.array.focusModeLabels)));
        LinkedList<String> values = new LinkedList<>(Arrays.asList(getResources().getStringArray(R.array.focusModeValues)));
        // The loop runs from the end, so removing index i never shifts an index still to be
        // visited: with three values where only the middle one is unsupported, i visits 2, 1, 0,
        // removes index 1 and leaves two aligned labels and values.
        for (int i = values.size() - 1; i >= 0; i--) {
            // Each value must parse as an int, and labels must be at least as long as values,
            // since labels.remove(i) uses the same index.
            if (!capabilities.supportsFocusMode(FocusMode.fromValue(Integer.parseInt(values.get(i))))) {
                labels.remove(i);
                values.remove(i);
            }
        }
        // The stored mode's number is turned back into its string form to find its row; a mode no
        // longer offered gives -1 and so the first row.
        spinner = setUpSpinner(layout, R.id.focus_modes, labels,
                values.indexOf(String.valueOf(store.getFocusMode(cameraId).value)));
        spinner.setOnItemSelectedListener(new FocusModeSelectedListener(this, values));
        hideIfEmpty(values, spinner, layout.findViewById(R.id.focus_mode_label));

        labels = new LinkedList<>(Arrays.asList(getResources().getStringArray(R.array.sceneModeLabels)));
        values = new LinkedList<>(Arrays.asList(getResources().getStringArray(R.array.sceneModeValues)));
        for (int i = values.size() - 1; i >= 0; i--) {
            if (!capabilities.sceneModes.contains(SceneMode.fromValue(Integer.parseInt(values.get(i))))) {
                labels.remove(i);
                values.remove(i);
            }
        }
        // A null stored scene mode selects row 0 without a lookup.
        SceneMode sceneMode = store.getSceneMode(cameraId);
        spinner = setUpSpinner(layout, R.id.scene_modes, labels,
                sceneMode == null ? 0 : values.indexOf(String.valueOf(sceneMode.value)));
        spinner.setOnItemSelectedListener(new SceneModeSelectedListener(this, values));
        hideIfEmpty(values, spinner, layout.findViewById(R.id.scene_mode_label));

        // Mirror and flip. The stored state is checked before the listeners are set, so showing it
        // writes nothing. Mirror on the front camera also records that it was chosen, which keeps
        // the camera screen from turning it on by itself.
        RadioButton enable = layout.findViewById(R.id.radio_mirror_on);
        RadioButton disable = layout.findViewById(R.id.radio_mirror_off);
        (store.isMirrorEnabled(cameraId) ? enable : disable).setChecked(true);
        enable.setOnCheckedChangeListener(capabilities.frontFacing
                ? new FrontMirrorOnListener(this) : new MirrorOnListener(this));
        disable.setOnCheckedChangeListener(capabilities.frontFacing
                ? new FrontMirrorOffListener(this) : new MirrorOffListener(this));
        // The flip pair uses the same listeners on every camera and, unlike mirror, never touches
        // the my_pref_f file.
        enable = layout.findViewById(R.id.radio_flip_on);
        disable = layout.findViewById(R.id.radio_flip_off);
        (store.isFlipEnabled(cameraId) ? enable : disable).setChecked(true);
        enable.setOnCheckedChangeListener(new FlipOnListener(this));
        disable.setOnCheckedChangeListener(new FlipOffListener(this));
        return layout;
    }

    /**
     * The spinner of the given id showing the items, at the given position (the first item for
     * -1). The position is set at once, so the listener set afterwards is not called for it.
     */
    public AppCompatSpinner setUpSpinner(View layout, int id, List<?> items, int position) {
        AppCompatSpinner spinner = layout.findViewById(id);
        // The cast is unchecked and passes only because of erasure; the adapter shows each item's
        // toString(), so Size entries and label strings both work. It is built on the application
        // context rather than the activity.
        ArrayAdapter<Object> adapter = new ArrayAdapter<>(App.appContext, R.layout.spinner_item, (List<Object>) items);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(Math.max(position, 0), false);
        return spinner;
    }

    /**
     * Hides both the spinner and its label when trimming removed every mode; otherwise both stay
     * as inflated.
     */
    public void hideIfEmpty(List<String> values, View spinner, View label) {
        if (values.isEmpty()) {
            spinner.setVisibility(View.GONE);
            label.setVisibility(View.GONE);
        }
    }
}
