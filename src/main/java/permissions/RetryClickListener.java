/*
 * Handles the positive button of the rationale dialog by asking again for exactly the permissions
 * it was built with, under the same request code, so the host's result handling sees that code
 * again.
 */
package permissions;

import android.content.DialogInterface;

import compat.CompatUtils;

/**
 * The rationale's OK: the permissions are asked for again.
 */
public class RetryClickListener implements DialogInterface.OnClickListener {
    public Object host;
    public String[] permissions;
    public int requestCode;

    public RetryClickListener(Object host, String[] permissions, int requestCode) {
        this.host = host;
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CompatUtils.requestPermissions(host, permissions, requestCode);
    }
}
