/*
 * Turns the platform seek bar upright. It swaps width and height when measuring and sizing,
 * rotates the canvas before the normal drawing, and works out progress from the touch position
 * itself. Code that sets progress directly should call setProgressAndMoveThumb so the thumb is
 * placed again.
 */
package com.pridatia.hdphoto.filterphoto.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar standing upright: the maximum is at the top. It is drawn rotated by a quarter turn,
 * with width and height swapped, and a touch's height gives the progress.
 */
public class CustomVerticalSeekBar extends SeekBar {

    public CustomVerticalSeekBar(Context context) {
        super(context);
    }

    public CustomVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passes the sizes swapped, so the base class lays its track out along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured with the specs exchanged, then the result is swapped back. Example: a 60x400
        // slot is measured as 400 wide by 60 high and reported as 60x400.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Rotating by -90 degrees and then shifting by -height maps the horizontal bar into the
        // upright view, with its start at the bottom.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    /**
     * Sets the progress and lays the thumb out again at its new place.
     */
    public synchronized void setProgressAndMoveThumb(int progress) {
        setProgress(progress);
        // Calling onSizeChanged with the current size makes the base class place the thumb again
        // for the new progress.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int height = getHeight();
                // The top gives max and the bottom gives 0. Example: max 100, height 400 and a
                // touch at y 100 give 100 - 25 = 75. A height of 0 gives 0 instead of dividing by
                // zero.
                int progress = height <= 0 ? 0 : getMax() - (int) (getMax() * event.getY() / height);
                // Clamped because a drag can go above or below the view, which gives a y outside 0
                // to height.
                setProgress(Math.max(0, Math.min(getMax(), progress)));
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
            default:
                break;
        }
        // While enabled, every event is consumed, including ones not handled above, so parents do
        // not receive them.
        return true;
    }
}
