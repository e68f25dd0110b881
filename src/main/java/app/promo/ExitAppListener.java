/*
 * Dialog button handler that cancels the dialog and then finishes the splash activity, so the
 * button ends that screen whatever its index.
 */
package app.promo;

import android.content.DialogInterface;

import com.pridatia.hdphoto.filterphoto.SplashActivity;

public class ExitAppListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    public ExitAppListener(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.cancel();
        activity.finish();

    }
}
