/*
 * Opens the system share sheet with a plain-text message. Its subject is Constants.shareSubject
 * and its text is the app's store web address built from the running package name.
 */
package app.settings2;

import android.content.Intent;
import android.view.View;

import common.Constants;

public class ShareAppClickListener implements View.OnClickListener {
    public final GeneralSettingsFragment fragment;

    public ShareAppClickListener(GeneralSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, Constants.shareSubject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="
                + fragment.getActivity().getPackageName());
        // Wrapping the intent in createChooser shows the chooser every time instead of a
        // remembered app, and a null title leaves the system's own heading.
        fragment.startActivity(Intent.createChooser(shareIntent, null));
    }
}
