/*
 * Builds the video settings page. onCreate takes the open camera's id and capabilities from the
 * host's CameraApi. onCreateView fills a spinner with that camera's video sizes and selects the
 * stored one, and onItemSelected writes a changed size under prefIdVideoSize for that camera. When
 * the host has no camera, the fields stay null and the page is hidden, so the spinner never calls
 * back.
 */
package app.settings2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import camera.CameraApi;
import cameracore.CameraCapabilities;
import cameracore.CameraSessionImpl;
import common.Size;
import app.promo.AppComponent;

import com.pridatia.hdphoto.filterphoto.App;
import com.pridatia.hdphoto.filterphoto.R;

import java.util.List;

/**
 * The video page: the video size of the open camera, as the video module reads it.
 */
public class VideoSettingsFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    public String cameraId;
    public CameraCapabilities capabilities;
    public List<Size> videoSizes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must implement AppComponent. A null CameraApi leaves cameraId and
        // capabilities null, and onCreateView keys off that.
        CameraApi cameraApi = ((AppComponent) getActivity()).getCameraApi();
        if (cameraApi != null) {
            // Casts to CameraSessionImpl to reach its fields, so any other CameraApi
            // implementation throws a ClassCastException here.
            cameraId = ((CameraSessionImpl) cameraApi).cameraId;
            capabilities = ((CameraSessionImpl) cameraApi).capabilities;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_settings_video, container, false);
        // Without an open camera there are no sizes to offer: the page stays blank.
        layout.setVisibility(capabilities == null ? View.GONE : View.VISIBLE);
        if (capabilities != null) {
            videoSizes = capabilities.getVideoSizes();
            AppCompatSpinner spinner = layout.findViewById(R.id.video_sizes);
            // ArrayAdapter shows each Size through its toString, the same text the store saves for
            // sizes.
            ArrayAdapter<Size> adapter = new ArrayAdapter<>(App.appContext, R.layout.spinner_item, videoSizes);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            spinner.setAdapter(adapter);
            // indexOf compares with equals and gives -1 when no listed size equals the stored one,
            // for example when nothing is saved and getVideoSize returns EMPTY_SIZE.
            spinner.setSelection(videoSizes.indexOf(App.getSettingsStore().getVideoSize(cameraId)));
            // Registered last, once videoSizes and the adapter are in place, since onItemSelected
            // indexes videoSizes by the spinner position.
            spinner.setOnItemSelectedListener(this);
        }
        return layout;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Size size = videoSizes.get(position);
        // Only a real change is stored, so the spinner's first callback writes nothing.
        if (!size.matches(App.getSettingsStore().getVideoSize(cameraId))) {
            // Uses the key and camera id that getVideoSize reads, so the next page build selects
            // this size.
            App.getSettingsStore().putString("prefIdVideoSize", cameraId, size.toString());
        }
    }

    /**
     * A cleared selection stores nothing.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
