/*
 * Draws the preview's grid overlay and drives the vertical zoom slider directly on plain views,
 * with native graphics so real pixels can be read back. No activity is involved: each view is laid
 * out by hand at a fixed size.
 */
package com.pridatia.hdphoto.filterphoto.camera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.pridatia.hdphoto.filterphoto.ui.CustomVerticalSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class O_GridLinesTest {
    // The grid divides the preview into thirds both ways, and leaves the rest clear.
    @Test
    public void gridDrawsLinesAtTheThirds() {
        O_GridLines grid = new O_GridLines(RuntimeEnvironment.getApplication());
        // At 300×600 the thirds fall at x=100 and 200 and at y=200 and 400.
        grid.layout(0, 0, 300, 600);
        Bitmap bitmap = Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888);
        grid.draw(new Canvas(bitmap));
        // Each sample sits on one line and away from the others; (50,50) lies inside the top-left
        // cell.
        assertNotEquals(Color.TRANSPARENT, bitmap.getPixel(100, 50));
        assertNotEquals(Color.TRANSPARENT, bitmap.getPixel(200, 50));
        assertNotEquals(Color.TRANSPARENT, bitmap.getPixel(50, 200));
        assertNotEquals(Color.TRANSPARENT, bitmap.getPixel(50, 400));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(50, 50));
    }

    // The zoom slider stands upright: a touch a quarter down from the top gives three quarters.
    @Test
    public void sliderTakesProgressFromTheTouchHeight() {
        CustomVerticalSeekBar slider = new CustomVerticalSeekBar(RuntimeEnvironment.getApplication());
        slider.setMax(100);
        slider.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        slider.layout(0, 0, 60, 400);
        long now = SystemClock.uptimeMillis();
        // The touch is at y=100 of 400, a quarter down. For an upright bar progress is max × (1 −
        // 100/400) = 100 × 0.75 = 75.
        slider.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 30, 100, 0));
        assertEquals(75, slider.getProgress());
    }
}
