/*
 * Writes each message at debug level under the tag Logger; DEFAULT is one shared instance.
 */
package app.logging;

import android.util.Log;

public class Logger {

    public static final Logger DEFAULT = new Logger();

    public void log(String message) {
        Log.d("Logger", message);
    }
}
