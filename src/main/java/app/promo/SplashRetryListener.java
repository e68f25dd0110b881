package app.promo;

import android.content.DialogInterface;

import com.pridatia.hdphoto.filterphoto.SplashActivity;

public class SplashRetryListener implements DialogInterface.OnClickListener {

    public final SplashActivity activity;

    public SplashRetryListener(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // If every permission is already granted, the main screen follows. Otherwise the storage
        // permission request runs again.
        if (SplashActivity.checkAllPermissions(activity)) {
            activity.scheduleMainActivity();
            return;
        }
        activity.requestStoragePermissions();
    }
}
