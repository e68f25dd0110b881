/*
 * Opens the app's own store listing on click. It tries the market URI for the store app first and,
 * when no activity handles that URI, opens the store's web page for the same package instead.
 */
package app.settings2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class RateAppClickListener implements View.OnClickListener {
    public final GeneralSettingsFragment fragment;

    public RateAppClickListener(GeneralSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Read once per click, so both intents point to the listing of the package that is
        // actually running.
        String packageName = fragment.getActivity().getPackageName();
        try {
            // The store app first; without one, the store's web page.
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anf) {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
