/*
 * Shows a long toast with a fixed message whenever it runs. This lets the toast be passed anywhere
 * a Runnable is taken.
 */
package app.view;

import android.content.Context;
import android.widget.Toast;

public final class ToastRunnable implements Runnable {
    public final Context context;
    public final String message;
    
    public ToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }
    
    @Override
    public void run() {
        // A toast must be created on a thread that has a Looper, so this has to run on such a
        // thread.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
