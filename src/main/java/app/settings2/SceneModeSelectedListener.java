package app.settings2;

import android.view.View;
import android.widget.AdapterView;

import app.camera.CameraCapabilities;

import com.pridatia.hdphoto.filterphoto.App;

import java.util.LinkedList;

/**
 * Stores the chosen scene mode under the fragment's current camera id.
 */
public class SceneModeSelectedListener implements AdapterView.OnItemSelectedListener {
    public final CameraSettingsFragment fragment;
    public final LinkedList<String> sceneModeValues;

    public SceneModeSelectedListener(CameraSettingsFragment fragment, LinkedList<String> values) {
        this.fragment = fragment;
        this.sceneModeValues = values;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Set the new scene mode.
        // Values must be integer strings in spinner order, or parseInt throws
        // NumberFormatException. The stored int is sceneMode.value, taken after the round trip
        // through fromValue.
        CameraCapabilities.SceneMode sceneMode = CameraCapabilities.SceneMode.fromValue(Integer.parseInt(sceneModeValues.get(position)));
        App.getSettingsStore().putInt("prefIdSceneMode", fragment.cameraId, sceneMode.value);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
