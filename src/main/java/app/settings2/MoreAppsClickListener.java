/*
 * Opens the more-apps list on click by naming that activity class in an explicit intent, built
 * against the fragment's activity and started from the fragment.
 */
package app.settings2;

import android.content.Intent;
import android.view.View;

public class MoreAppsClickListener implements View.OnClickListener {
    public final GeneralSettingsFragment fragment;

    public MoreAppsClickListener(GeneralSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // getActivity() is null once the fragment is detached, so the fragment has to be attached
        // when the click comes.
        intent.setClassName(fragment.getActivity(), "com.pridatia.hdphoto.filterphoto.MoreAppListActivity");
        fragment.startActivity(intent);
    }
}
