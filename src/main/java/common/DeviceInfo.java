/*
 * Turns raw orientation sensor angles into quarter turns of 0, 90, 180 or 270 and tells registered
 * listeners only when the quarter changes. The sensor callback calls setDegrees, which swaps in a
 * new state object and posts the notification to the handler, or runs it at once when the handler
 * is null.
 */
package common;

import android.content.Context;
import android.os.Handler;
import android.view.OrientationEventListener;

import util.ListenerList;

/**
 * The device's orientation, rounded to a quarter turn. Listeners hear of each change on the
 * handler's thread (or the sensor's thread without a handler). orientationListener is enabled
 * and disabled by the activity that owns this.
 */
public class DeviceInfo {
    public Context context;
    public Handler handler;
    public OrientationChange state = new OrientationChange(0);
    public ListenerList<OrientationListener> listeners = new ListenerList<>();
    public OrientationEventListener orientationListener;

    public DeviceInfo(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation != ORIENTATION_UNKNOWN) {
                    // Adding 45 rounds to the nearest quarter and % 4 folds 360 back to 0: 350
                    // gives 395 / 90 = 4, so 0, and 100 gives 145 / 90 = 1, so 90.
                    setDegrees((orientation + 45) / 90 % 4 * 90);
                }
            }
        };
    }

    public void setDegrees(int degrees) {
        if (degrees == state.degrees) {
            return;
        }
        // Each change gets its own object, so a posted notification still reports the angle it was
        // made for even if state moves on before it runs.
        final OrientationChange change = new OrientationChange(degrees);
        state = change;
        Runnable notify = new Runnable() {
            @Override
            public void run() {
                for (ListenerList.ListenerIterator it = new ListenerList.ListenerIterator(listeners); it.hasNext(); ) {
                    ((OrientationListener) it.next()).onOrientationChanged(DeviceInfo.this, change);
                }
            }
        };
        if (handler != null) {
            handler.post(notify);
        } else {
            notify.run();
        }
    }

    public static class OrientationChange {
        public int degrees;

        public OrientationChange(int degrees) {
            this.degrees = degrees;
        }
    }

    public interface OrientationListener {
        void onOrientationChanged(DeviceInfo info, OrientationChange change);
    }
}
