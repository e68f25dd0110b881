/*
 * Writes the focus mode the user picks to the settings store for the fragment's camera, turning
 * the spinner position into a mode through the trimmed value list.
 */
package app.settings2;

import android.view.View;
import android.widget.AdapterView;

import app.camera.CameraCapabilities;

import com.pridatia.hdphoto.filterphoto.App;

import java.util.LinkedList;

public class FocusModeSelectedListener implements AdapterView.OnItemSelectedListener {
    public final CameraSettingsFragment fragment;
    /**
     * Must be the same trimmed list the spinner's labels were built in step with, or a position
     * would map to the wrong mode.
     */
    public final LinkedList<String> modeValues;

    public FocusModeSelectedListener(CameraSettingsFragment fragment, LinkedList<String> modeValues) {
        this.fragment = fragment;
        this.modeValues = modeValues;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Set the new mode
        App.getSettingsStore().setFocusMode(fragment.cameraId, CameraCapabilities.FocusMode.fromValue(Integer.parseInt(modeValues.get(position))));
    }

    /**
     * Nothing is stored when the selection is cleared.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
