/*
 * Wraps support library calls so callers need not know whether they hold an activity, a fragment
 * or a plain context. The rotation helpers compute the angle that cancels the device turn relative
 * to the screen and either set it at once or animate to it. The permission helpers send requests
 * through a fragment when given one, otherwise unwrap the context chain to its activity, and do
 * nothing when none is found.
 */
package compat;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Small helpers over the support library: drawables, view rotation, and permission requests from
 * an activity or a fragment host.
 */
public class CompatUtils {

    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    /**
     * The view's turn that keeps it upright on a screen at screenOrientation degrees while the
     * device is held at deviceDegrees.
     */
    public static float uprightRotation(int screenOrientation, float deviceDegrees) {
        // The double modulo keeps the result between 0 and 359 even when the difference is
        // negative: screen 90 with the device at 270 gives -180, then 180.
        return ((screenOrientation - deviceDegrees) % 360 + 360) % 360;
    }

    public static void rotateView(View view, int screenOrientation, float deviceDegrees) {
        // Cancelling first stops a running animateRotation from moving the view after this set.
        view.animate().cancel();
        view.setRotation(uprightRotation(screenOrientation, deviceDegrees));
    }

    /** Turns the view to its upright rotation the short way round. */
    public static void animateRotation(View view, int screenOrientation, int deviceDegrees) {
        float target = uprightRotation(screenOrientation, deviceDegrees);
        float current = view.getRotation() % 360;
        // The delta is folded into -180 to 179 so the turn takes the short way: target 10 from
        // current 350 gives -340, then 200 % 360 = 200, minus 180 = 20, so the view turns to 370.
        float delta = ((target - current) % 360 + 540) % 360 - 180;
        // Writing back the reduced angle keeps the stored rotation from growing with each turn,
        // since the animation ends at current plus delta.
        view.setRotation(current);
        view.animate().rotation(current + delta).setDuration(200).start();
    }

    public static <T> T checkNotNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }

    /** The activity behind a fragment, an activity or a context; null without one. */
    public static Activity findActivity(Object host) {
        if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        }
        Object context = host;
        // Walks base contexts until an activity appears; a context that is not a wrapper, or any
        // other object, ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean shouldShowRationale(Object host, String permission) {
        if (host instanceof Fragment) {
            return ((Fragment) host).shouldShowRequestPermissionRationale(permission);
        }
        Activity activity = findActivity(host);
        return activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /** A fragment asks for itself, so that its onRequestPermissionsResult hears the answer. */
    public static void requestPermissions(Object host, String[] permissions, int requestCode) {
        if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(permissions, requestCode);
            return;
        }
        Activity activity = findActivity(host);
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }
}
