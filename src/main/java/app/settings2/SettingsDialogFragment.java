/*
 * Shows the settings as a full-screen dialog, with three tabs over a pager whose pages come from
 * SettingsPagerAdapter. onCreateDialog keeps the dialog so that onStart can stretch its window.
 * onCreateView links the tabs and the pager in both directions, and onDismiss passes the dismissal
 * on to dismissListener when one is set.
 */
package app.settings2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.promo.AppComponent;

import com.pridatia.hdphoto.filterphoto.R;

/**
 * The settings dialog: General, Camera and Video pages under their tabs.
 */
public class SettingsDialogFragment extends DialogFragment {
    /**
     * Set by the camera screen before each show; told when the dialog goes away.
     */
    public DialogInterface.OnDismissListener dismissListener;

    /**
     * The shown dialog, null until the fragment has made it.
     */
    public Dialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Kept because onStart sizes this dialog's window. The fragment creates the dialog before
        // onStart runs, so the field is set by then.
        dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_settings_dialog, container, false);
        TabLayout tabs = layout.findViewById(R.id.settings_tabs);
        ViewPager pager = layout.findViewById(R.id.settings_pager);
        // Tab order must match the adapter's page order, because both linking listeners map a tab
        // position straight to a page index.
        tabs.addTab(tabs.newTab().setText(R.string.settings_general));
        tabs.addTab(tabs.newTab().setText(R.string.settings_camera));
        tabs.addTab(tabs.newTab().setText(R.string.settings_video));
        // The host activity must implement AppComponent or this cast throws. The child fragment
        // manager makes the pages belong to this dialog rather than to the activity.
        pager.setAdapter(new SettingsPagerAdapter((AppComponent) getActivity(), getChildFragmentManager()));
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        tabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager));
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, after the base class has shown the dialog, and stretches the window
        // to fill the screen in both directions.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The base call runs first, so the fragment has finished dismissing before the listener
        // reacts.
        super.onDismiss(dialogInterface);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialogInterface);
        }
    }
}
