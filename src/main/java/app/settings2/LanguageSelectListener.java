/*
 * Applies a language chosen in the general settings spinner: the position picks a code from
 * values, which is saved to prefLanguage and followed by recreating the activity.
 */
package app.settings2;

import android.view.View;
import android.widget.AdapterView;

import com.pridatia.hdphoto.filterphoto.App;

import java.util.List;

public class LanguageSelectListener implements AdapterView.OnItemSelectedListener {
    public final GeneralSettingsFragment fragment;
    /**
     * Must be index-aligned with the spinner's items.
     */
    public final List<String> values;

    public LanguageSelectListener(GeneralSettingsFragment fragment, List<String> values) {
        this.fragment = fragment;
        this.values = values;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only a real change is stored, so the spinner's first callback does not recreate the
        // activity again and again.
        String value = values.get(position);
        SettingsStore store = App.getSettingsStore();
        if (!value.equals(store.getLanguage())) {
            // commit() writes synchronously, so the new value is stored before recreate rebuilds
            // the activity and reads it.
            store.editor.putString("prefLanguage", value).commit();
            // The activity is made again, now in the new language (its attachBaseContext).
            fragment.getActivity().recreate();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
