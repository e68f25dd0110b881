/*
 * A checked-change listener for the general settings page that does nothing in either state, so
 * toggling its button writes no setting and changes nothing else.
 */
package app.settings2;

import android.widget.CompoundButton;

public class NoOpCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final GeneralSettingsFragment fragment;

    public NoOpCheckedChangeListener(GeneralSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton check, boolean isChecked) {
        // Ads can't be switched off here (App.isEnabled() is false), so "off" stores nothing.
    }
}
