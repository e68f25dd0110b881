/*
 * Reads two display facts from a context: the density scale from its resources, and the pixel size
 * of the window manager's default display.
 */
package app.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import util.Dimensions;

public class DisplayUtils {
    
        public static float getDensity(Context context) {
                DisplayMetrics metrics = new DisplayMetrics();
                Resources r = context.getResources();
                // When the context has no resources, the density is read from a freshly built
                // DisplayMetrics instead of failing.
                metrics = r != null ? r.getDisplayMetrics() : metrics;
                return metrics.density;
        }
    
        public static Dimensions getScreenSize(Context context) {
                Dimensions result = new Dimensions();
                // The context must be able to supply the window service. A null manager would fail
                // on the next line.
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                Point size = new Point();
                // Display.getSize fills the point with pixels in the current orientation. Its
                // width and height swap when the device rotates.
                display.getSize(size);
                result.width = size.x;
                result.height = size.y;
                return result;
        }
    
}
