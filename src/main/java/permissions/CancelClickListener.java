/*
 * Handles the negative button of the rationale dialog by only dismissing it, so nothing is
 * requested again and the denied permissions stay as they are.
 */
package permissions;

import android.content.DialogInterface;

import java.util.List;

/**
 * The rationale's Cancel: the permissions stay denied and the dialog closes.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {
    public PermissionRequester requester;
    public int requestCode;
    public List<String> denied;

    public CancelClickListener(PermissionRequester requester, int requestCode, List<String> denied) {
        this.requester = requester;
        this.requestCode = requestCode;
        this.denied = denied;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
