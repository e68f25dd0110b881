/*
 * Tears down the host activity on click and builds it again, so it is recreated with its current
 * resources and stored settings.
 */
package app.settings2;

import android.view.View;

public class RecreateActivityClickListener implements View.OnClickListener {
    public final GeneralSettingsFragment fragment;

    public RecreateActivityClickListener(GeneralSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().recreate();
    }
}
