/*
 * Builds the general settings page, with camera capabilities read from the hosting activity in
 * onCreate and used later in onCreateView. onCreateView inflates the layout and fills the
 * language, sound style and volume-key spinners from parallel label and value string arrays. It
 * sets the shutter sound, screen flash and ads radio pairs from stored preferences. Each control
 * gets a listener given this fragment, and spinners also pass their value list so a position maps
 * back to a stored value. Capability-dependent rows are hidden when no capabilities were found,
 * and the finished layout goes through ViewUtils.mirrorForRtl before it is returned.
 */
package app.settings2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import camera.CameraApi;
import app.camera.CameraCapabilities;
import cameracore.CameraSessionImpl;
import app.promo.AppComponent;
import app.view.ViewUtils;

import com.pridatia.hdphoto.filterphoto.App;
import com.pridatia.hdphoto.filterphoto.R;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Implementation of the General Settings Fragment.
 */

public class GeneralSettingsFragment extends Fragment {
    /**
     * Assigned from the inflated layout in onCreateView and null until then; each gets a click
     * listener holding this fragment.
     */
    public TextView rateUsText, moreAppText, shareAppText;

    /**
     * Null when the activity has no CameraApi; onCreateView checks it to decide whether the sound
     * style and screen flash rows are filled or hidden.
     */
    public CameraCapabilities cameraCapabilities;
    public Context mContext;

    /**
     * onCreate runs before onCreateView in the fragment lifecycle, so cameraCapabilities is
     * already settled when the layout is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();

        // The hosting activity must implement AppComponent, and the returned CameraApi must be a
        // CameraSessionImpl, or these casts throw ClassCastException.
        CameraApi cameraApi = ((AppComponent) getActivity()).getCameraApi();
        if (cameraApi != null) {
            cameraCapabilities = ((CameraSessionImpl) cameraApi).capabilities;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        final View layout = inflater.inflate(R.layout.fragment_settings_general, container, false);
        AppCompatSpinner languageSpinner = layout.findViewById(R.id.languages);
        List<String> labels = Arrays.asList(getResources().getStringArray(R.array.languageLabels));
        List<String> values = Arrays.asList(getResources().getStringArray(R.array.languageValues));
        ArrayAdapter<String> languageAdapter = new ArrayAdapter<>(App.appContext, R.layout.spinner_item, labels);
        languageAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        languageSpinner.setAdapter(languageAdapter);
        // The position is the index of the stored language within the values array, so labels and
        // values must list entries in the same order; a stored value at index 2 selects the third
        // label.
        languageSpinner.setSelection(values.indexOf(App.getSettingsStore().getLanguage()));
        // The listener gets the values list to turn a selected position back into the string to
        // store.
        languageSpinner.setOnItemSelectedListener(new LanguageSelectListener(this, values));
        // Shutter sound preference.
        RadioButton enable = layout.findViewById(R.id.radio_shutter_sound_on);
        RadioButton disable = layout.findViewById(R.id.radio_shutter_sound_off);
        // Shutter sound counts as on unless the preference was saved as false, so with nothing
        // saved the on button is checked.
        if (App.getSettingsStore().preferences.getBoolean("prefEnableShutterSound", true)) {
            enable.setChecked(true);
        } else {
            disable.setChecked(true);
        }
        enable.setOnCheckedChangeListener(new ShutterSoundOnListener(this));
        disable.setOnCheckedChangeListener(new ShutterSoundOffListener(this));

        AppCompatSpinner soundStyleSpinner;
        if (cameraCapabilities != null) {
            TextView soundStyleLabel = layout.findViewById(R.id.sound_style_label);
            soundStyleSpinner = layout.findViewById(R.id.sound_styles);

            // Copied into LinkedLists because Arrays.asList gives a fixed-size view; the values
            // copy is what the listener indexes.
            List<String> soundStyleLabels = new LinkedList<>(Arrays.asList(getResources().getStringArray(
                    R.array.soundStylesLabels)));
            List<String> soundStyleValues = new LinkedList<>(Arrays.asList(getResources().getStringArray(
                    R.array.soundStylesValues)));
            ArrayAdapter<String> soundStyleAdapter = new ArrayAdapter<>(App.appContext,
                    R.layout.spinner_item, soundStyleLabels);
            soundStyleAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            soundStyleSpinner.setAdapter(soundStyleAdapter);
            soundStyleSpinner.setSelection(soundStyleValues.indexOf(App.getSettingsStore().getSoundStyle()));
            soundStyleSpinner.setOnItemSelectedListener(new SoundStyleSelectListener(this, soundStyleValues));

        }
        // Handling volume keys.
        AppCompatSpinner volumeKeysSpinner = layout.findViewById(R.id.volkey_actions);
        labels = Arrays.asList(getResources().getStringArray(R.array.volleysActivatorLabels));
        // Same parallel rule as the language arrays: the label at position i stands for the value
        // at position i.
        values = Arrays.asList(getResources().getStringArray(R.array.volkeysActivatorValues));
        ArrayAdapter<String> volumeKeysAdapter = new ArrayAdapter<>(App.appContext, R.layout.spinner_item, labels);
        volumeKeysAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        volumeKeysSpinner.setAdapter(volumeKeysAdapter);
        volumeKeysSpinner.setSelection(values.indexOf(App.getSettingsStore().getVolumeKeyAction()));
        volumeKeysSpinner.setOnItemSelectedListener(new VolumeButtonsSelectListener(this, values));

        // Screen flash preference.
        if (cameraCapabilities != null) {
            TextView screenFlashLabel = layout.findViewById(R.id.enableScreenFlash_label);
            enable = layout.findViewById(R.id.radio_enableScreenFlash_on);
            disable = layout.findViewById(R.id.radio_enableScreenFlash_off);

            // The controls stay only when screen flash is supported and not blocked; in the hidden
            // branch no listeners are attached.
            if (!cameraCapabilities.screenFlashSupported ||
                    cameraCapabilities.isScreenFlashBlocked()) {
                // Screen flash unavailable: hide its options.
                screenFlashLabel.setVisibility(View.GONE);
                disable.setVisibility(View.GONE);
                enable.setVisibility(View.GONE);
            } else {
                // Screen flash counts as off when the preference was never saved.
                if (App.getSettingsStore().preferences.getBoolean("prefEnableScreenFlash", false)) {
                    enable.setChecked(true);
                } else {
                    disable.setChecked(true);
                }
                enable.setOnCheckedChangeListener(new ScreenFlashOnListener(this));
                disable.setOnCheckedChangeListener(new ScreenFlashOffListener(this));

            }
        }
        // Ads preference.
        layout.findViewById(R.id.enable_ads_label);
        layout.findViewById(R.id.enableAds_value);
        enable = layout.findViewById(R.id.enable_ads_on);
        disable = layout.findViewById(R.id.enable_ads_off);

        App.isEnabled();
        enable.setChecked(true);
        disable.setOnCheckedChangeListener(new NoOpCheckedChangeListener(this));

        if (cameraCapabilities == null) {
            // Without a camera session the sound style and screen flash rows are not wired.
            for (int id : new int[]{R.id.sound_style_label, R.id.sound_styles, R.id.enableScreenFlash_label,
                    R.id.radio_enableScreenFlash_on, R.id.radio_enableScreenFlash_off}) {
                layout.findViewById(id).setVisibility(View.GONE);
            }
        }

        layout.findViewById(R.id.privacy_btn).setOnClickListener(new RecreateActivityClickListener(this));

        rateUsText = layout.findViewById(R.id.txt_rateus);
        moreAppText = layout.findViewById(R.id.txt_moreapp);
        shareAppText = layout.findViewById(R.id.txt_shareapp);

        rateUsText.setOnClickListener(new RateAppClickListener(this));
        moreAppText.setOnClickListener(new MoreAppsClickListener(this));
        shareAppText.setOnClickListener(new ShareAppClickListener(this));

        // Applied last, once every child view has its state and listener.
        ViewUtils.mirrorForRtl(mContext, layout);
        return layout;
    }
}
