/*
 * Saves the volume-key action picked in the general page's spinner. The position indexes values,
 * and the string is committed under prefVolumeKeyAction only when it differs from the stored one,
 * which defaults to shutter.
 */
package app.settings2;

import android.view.View;
import android.widget.AdapterView;

import com.pridatia.hdphoto.filterphoto.App;

import java.util.List;

public class VolumeButtonsSelectListener implements AdapterView.OnItemSelectedListener {
    public final GeneralSettingsFragment fragment;
    /**
     * Must hold the action strings in the spinner's order, as getVolumeKeyAction documents them:
     * disabled, shutter or zoom.
     */
    public final List<String> values;

    public VolumeButtonsSelectListener(GeneralSettingsFragment fragment, List<String> values) {
        this.fragment = fragment;
        this.values = values;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only a real change is stored; the camera reads it on each volume key.
        String value = values.get(position);
        SettingsStore store = App.getSettingsStore();
        if (!value.equals(store.getVolumeKeyAction())) {
            store.editor.putString("prefVolumeKeyAction", value).commit();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
