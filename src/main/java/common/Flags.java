/*
 * Checks the running Android version for features that depend on it.
 */
package common;

import android.os.Build;

public class Flags {
    /** Permissions are asked for at run time from Android 6.0. */
    public static boolean isRuntimePermissionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
