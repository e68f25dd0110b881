/*
 * Holds static helpers for views: the on-screen box for quarter-turn rotations, background and
 * alpha changes, a recursive RTL layout for Arabic, unlimited measuring, and layout height
 * updates.
 */
package app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import util.Dimensions;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewUtils {
    
        public static final AtomicInteger idCounter = new AtomicInteger(1);
    
        /**
         * Returns the screen box the view covers, allowing for rotations of exactly 0, 90, 180 or
         * 270 degrees. It returns null for a null view or when a NullPointerException occurs.
         */
        public static Rect getBoundsOnScreen(View view) {
            int[] location = new int[2];
            if (view == null) {
                return null;
            }
            
            try {
                // getLocationOnScreen gives the screen point that the view's own top-left corner
                // maps to after rotation. The branches below move from that point back to the
                // top-left of the rotated box.
                view.getLocationOnScreen(location);
                Rect bounds = new Rect();
                float rotation = view.getRotation();
                bounds.left = location[0];
                bounds.top = location[1];
                // For example, a 100x40 view at 90 degrees located at (300, 200) gets left 260,
                // top 200, right 300 and bottom 300. The comparisons are exact, so other angles
                // such as -90 keep the unrotated box.
                if (rotation == 90) {
                        bounds.left = location[0] - view.getHeight();
                } else if (rotation == 180) {
                        // At 180 degrees the view's top-left corner lands on the box's
                        // bottom-right, so both the width and the height are subtracted.
                        bounds.left = location[0] - view.getWidth();
                        bounds.top = location[1] - view.getHeight();
                } else if (rotation == 270) {
                        // At 270 degrees the corner lands on the box's bottom-left, and the turned
                        // view is as tall as its width.
                        bounds.top = location[1] - view.getWidth();
                }
                // Width and height are added as they are, and exchanged for a quarter turn.
                bounds.right = bounds.left + view.getWidth();
                bounds.bottom = bounds.top + view.getHeight();
                if (rotation == 90 || rotation == 270) {
                        bounds.right = bounds.left + view.getHeight();
                        bounds.bottom = bounds.top + view.getWidth();
                }
                return bounds;
            } catch(NullPointerException e) {
                return null;
            }
        }
    
        @SuppressLint("NewApi")
        public static void setBackgroundFromResource(Context context, View view, int resource) {
                Resources r = context.getResources();
                // When the context has no resources, the drawable is null and the view's
                // background is cleared.
                Drawable drawable = r != null ? r.getDrawable(resource) : null;
                view.getBackground();
                view.setBackground(drawable);
        }
    
        public static void applyAlpha(View view, float alpha) {
                // Alpha runs from 0 to 1 and is truncated to 0 to 255. For example, 0.5 becomes
                // 127.
                int value = (int) (alpha * 255);
                // Only an ImageView's image and the background drawable are faded. Other drawn
                // content keeps full opacity.
                if (view instanceof ImageView) {
                        ((ImageView) view).setImageAlpha(value);
                }
                Drawable background = view.getBackground();
                if (background != null) {
                        background.setAlpha(value);
                }
        }
    
        public static void useSoftwareLayer(View view) {
                // Draws the view through a software layer instead of hardware rendering.
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    
        public static void mirrorForRtl(Context context, View view) {
                Resources r = context.getResources();
                // Only the exact language code "ar" triggers mirroring. Other right-to-left
                // languages, and a context without resources, leave the views as they are.
                if (r == null || !r.getConfiguration().locale.getLanguage().equals("ar")) {
                        return;
                }
                view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                if (view instanceof ViewGroup) {
                        ViewGroup group = (ViewGroup) view;
                        int childCount = group.getChildCount();
                        // The recursive call for a child group sets that group's own direction
                        // before it walks its children, so every descendant becomes RTL.
                        for (int i = 0; i < childCount; i++) {
                                View child = group.getChildAt(i);
                                if (child instanceof ViewGroup) {
                                        mirrorForRtl(context, child);
                                } else {
                                        child.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                                }
                        }
                }
        }
    
        public static int generateId() {
                // View.generateViewId returns an id that does not clash with ids generated from
                // resources.
                return View.generateViewId();
        }
    
        public static float getRotationDegrees(View view) {
                return view.getRotation();
        }
    
        /**
         * UNSPECIFIED specs with size 0 put no limit on the view, so it reports the size it wants.
         * This replaces its measured size until the next layout.
         */
        public static Dimensions measureSize(View view) {
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(widthSpec, heightSpec);
                return new Dimensions(view.getMeasuredWidth(), view.getMeasuredHeight());
        }
    
        public static void setLayoutHeight(View view, int height) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // The view must already have layout params and a ViewGroup parent. The height may
                // be in pixels or a LayoutParams constant such as WRAP_CONTENT.
                params.height = height;
                ((ViewGroup) view.getParent()).updateViewLayout(view, params);
        }
    
        @SuppressLint("NewApi")
        public static void setBackgroundDrawable(View view, Drawable drawable) {
                view.getBackground();
                // Passing null removes the background.
                view.setBackground(drawable);
        }
}
