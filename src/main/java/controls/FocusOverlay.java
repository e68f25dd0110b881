/*
 * Shows autofocus feedback as a circle drawn over the preview: the focus manager reports where
 * focus happens, the view keeps the point and state in plain fields, and onDraw paints the ring
 * from them on the UI thread. postInvalidate is used because calls can come from outside the UI
 * thread.
 */
package controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.camera.api.AutoFocusManager;

/**
 * Draws the focus ring where the camera focuses. The focus manager calls it from the camera
 * thread, so it only stores the ring and asks for a redraw.
 */
public class FocusOverlay extends View implements AutoFocusManager.AutoFocusMoveListener {
    public Paint paint;
    public boolean ringShown;
    public int ringX;
    public int ringY;
    public boolean focused;

    public FocusOverlay(Context context) {
        this(context, null);
    }

    public FocusOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        // Stroke width and ring radius are given in dp and scaled by density, so at density 2 the
        // ring is 6 px thick with a 72 px radius.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * Hides the ring; the view's own input focus is cleared as View does.
     */
    @Override
    public void clearFocus() {
        super.clearFocus();
        ringShown = false;
        postInvalidate();
    }

    /**
     * A tap: the ring goes to (x, y), where both focus and metering now aim.
     */
    @Override
    public void focusAndMeter(int x, int y, boolean focused, int focusRotation, int meteringRotation) {
        // The two rotations are not used; the ring is placed just as for a focus-only tap.
        focusAt(x, y, focused);
    }

    @Override
    public void focusAt(int x, int y, boolean focused) {
        ringX = x;
        ringY = y;
        this.focused = focused;
        ringShown = true;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ringShown) {
            // White while focusing, green once focused.
            paint.setColor(focused ? Color.GREEN : Color.WHITE);
            canvas.drawCircle(ringX, ringY, 36 * getResources().getDisplayMetrics().density, paint);
        }
    }
}
