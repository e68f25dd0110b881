/*
 * Adapts a GestureDetector into a view touch listener: every touch goes to the detector, and a
 * completed single tap is passed to the subclass's onGesture, whose answer is returned as the
 * touch's result.
 */
package common;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that reports single taps as gestures.
 */
public abstract class GestureTouchListener implements View.OnTouchListener {
    public GestureDetector detector;

    public GestureTouchListener(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                // Claiming the down event makes the detector report it as handled, so the view
                // keeps receiving the rest of the touch and the tap can be seen.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                return onGesture(event);
            }
        });
    }

    /** A tap on the view, with its position. */
    public abstract boolean onGesture(MotionEvent event);

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
