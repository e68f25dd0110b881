package com.pridatia.hdphoto.filterphoto;

import y0.d_2;
import y0.e_2;
import y0.i_2;
import y0.n_2;

/**
 * Routes lifecycle events to AppOpenManager's pause, resume and start methods.
 */
public class AppOpenManager_LifecycleAdapter implements d_2 {

    public final AppOpenManager mReceiver;

    public AppOpenManager_LifecycleAdapter(AppOpenManager mReceiver) {
        this.mReceiver = mReceiver;
    }

    @Override
    public void a(i_2 owner, e_2.a_2 event, boolean onAny, n_2 logger) {
        boolean hasLogger = logger != null;
        // The receiver has no handler for every event, so these calls do nothing.
        if (onAny) {
            return;
        }
        if (event == e_2.a_2.ON_PAUSE) {
            // With a logger, the method runs only when logger.a returns true for its name; without
            // one it always runs.
            if (!hasLogger || logger.a("onPause", 1)) {
                this.mReceiver.onPause();
            }
            return;
        }
        if (event == e_2.a_2.ON_RESUME) {
            if (!hasLogger || logger.a("onResume", 1)) {
                this.mReceiver.onResume();
            }
            return;
        }
        if (event == e_2.a_2.ON_START) {
            if (!hasLogger || logger.a("onStart", 1)) {
                this.mReceiver.onStart();
            }
            return;
        }
    }
}
