/*
 * Draws a thirds grid. The paint is set up once in the constructor, and onDraw places lines at one
 * and two thirds of the current width and height.
 */
package com.pridatia.hdphoto.filterphoto.camera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The rule-of-thirds grid over the preview: two vertical and two horizontal lines.
 */
public class O_GridLines extends View {
    public Paint paint;

    public O_GridLines(Context context) {
        this(context, null);
    }

    public O_GridLines(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        // An alpha of 160 out of 255 leaves the lines partly see-through.
        paint.setAlpha(160);
        // The stroke is one pixel per density unit and never thinner than 1 px, e.g. density 3
        // gives 3 px lines.
        paint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        for (int i = 1; i < 3; i++) {
            // Float division keeps the lines exact when a side is not divisible by three, e.g.
            // width 1000 puts them at 333.3 and 666.7.
            canvas.drawLine(width * i / 3f, 0, width * i / 3f, height, paint);
            canvas.drawLine(0, height * i / 3f, width, height * i / 3f, paint);
        }
    }
}
