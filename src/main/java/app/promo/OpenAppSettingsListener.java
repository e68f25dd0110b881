/*
 * Dialog button handler that cancels the dialog and opens this app's system details settings page,
 * where permissions can be granted by hand, expecting a result back.
 */
package app.promo;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.pridatia.hdphoto.filterphoto.SplashActivity;

public class OpenAppSettingsListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    public OpenAppSettingsListener(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // The flag is set on the activity before it leaves for the settings screen.
        activity.initialized = true;
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package scheme URI names this app, which is how the details-settings action knows
        // which app to show.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        // Request code 101 comes back with the result, so the activity can tell this return apart.
        activity.startActivityForResult(intent, 101);
    }
}
