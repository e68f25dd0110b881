/*
 * Holds one permission request for a host that may be a fragment, an activity or a context leading
 * to one. requestAgain takes the permissions denied in a result and, if any of them may still be
 * explained, shows a dialog whose OK asks again through RetryClickListener and whose Cancel just
 * closes it.
 */
package permissions;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import compat.CompatUtils;

/**
 * Asks for permissions on behalf of a fragment or an activity, with a rationale to show when the
 * user denied them before.
 */
public class PermissionRequester {
    public Object host;
    public String[] permissions;
    public int requestCode;
    public String rationale;

    public PermissionRequester(Object host, String[] permissions, int requestCode, String rationale) {
        this.host = host;
        this.permissions = permissions;
        this.requestCode = requestCode;
        this.rationale = rationale;
    }

    public Object getHost() {
        return host;
    }

    /**
     * Denied permissions are asked for again behind the rationale. Without a rationale to show
     * the user refused them for good, and they are not asked for again.
     */
    public void requestAgain(int requestCode, List<String> denied) {
        // A host with no reachable activity, such as a fragment not yet attached, gets no dialog.
        Activity activity = CompatUtils.findActivity(host);
        if (activity == null) {
            return;
        }
        boolean showRationale = false;
        for (String permission : denied) {
            // One permission that still allows a rationale is enough to show the dialog, and an
            // empty list shows nothing.
            showRationale |= CompatUtils.shouldShowRationale(host, permission);
        }
        if (showRationale) {
            String[] deniedArray = denied.toArray(new String[0]);
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, new RetryClickListener(host, deniedArray, requestCode))
                    .setNegativeButton(android.R.string.cancel, new CancelClickListener(this, requestCode, denied))
                    .create().show();
        }
    }
}
