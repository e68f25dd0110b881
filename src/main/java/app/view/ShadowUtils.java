/*
 * Builds a new ARGB_8888 bitmap that draws the input over a blurred shadow of its alpha mask, in
 * the given color. The canvas is enlarged by the truncated blur on every side.
 */
package app.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ShadowUtils {
    
        public static Bitmap addShadow(Bitmap input, float blur, float x, float y, int shadowColor) {
                // A blur of zero or less becomes 1, so the shadow radius is always positive.
                // Negative offsets become 0, so the shadow only falls right and down.
                blur = blur <= 0f ? 1f : blur;
                x = x < 0 ? 0 : x;
                y = y < 0 ? 0 : y;
                int offsetX = (int) blur;
                int offsetY = (int) blur;
                Bitmap shadowLayer = input.extractAlpha();
                // For example, a 100x50 input with blur 4.5 gives a margin of 4 and a 108x58
                // result. The x and y offsets add no extra space.
                Bitmap result = Bitmap.createBitmap(input.getWidth() + offsetX * 2, input.getHeight() + offsetY * 2, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                // Draw shadow
                Paint drawPaint = new Paint();
                drawPaint.setColor(shadowColor);
                // The paint's shadow layer blurs the alpha-only mask by the given radius and
                // shifts it by x and y. The mask itself is drawn in shadowColor.
                drawPaint.setShadowLayer(blur, x, y, shadowColor);
                canvas.drawBitmap(shadowLayer, offsetX, offsetY, drawPaint);
                // Draw original
                canvas.drawBitmap(input, offsetX, offsetY, null);
                return result;
        }
}
