/*
 * Lists the permissions the camera page asks for, chosen once from the SDK level when the class
 * loads; below Android 10 the storage write permission is added.
 */
package permissions;

import android.Manifest;
import android.os.Build;

public class Permissions {
    /** What the camera page needs: the camera, the microphone, and storage where apps ask for it. */
    public static final String[] REQUIRED = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
            ? new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE}
            : new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
}
