/*
 * A ConstraintLayout with a fully rounded background that places its children on a circle around a
 * center child with id circle_center. The children sit circleRadius pixels from that center at
 * equal angles. The layout is recomputed once inflation finishes and again after each child add or
 * removal, posted to the view's handler. Children tagged "skip" are left out of the ring.
 */
package ui.clock;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewCompat;

import com.google.android.material.R;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;

public class RadialViewGroup extends ConstraintLayout {

    /**
     * Built once and reused, so removeCallbacks can drop an update already posted before posting
     * again, merging a burst of changes into one pass.
     */
    public final Runnable updateLayoutParametersRunnable;
    public MaterialShapeDrawable backgroundDrawable;
    /**
     * Distance in pixels between the center view's center and each ring child's center, read from
     * materialCircleRadius; it is 0 if that attribute is unset.
     */
    public int circleRadius;

    public RadialViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadialViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this group attaches the layout's children before any constraints are
        // computed.
        LayoutInflater.from(context).inflate(R.layout.material_radial_view_group, this);

        backgroundDrawable = new MaterialShapeDrawable();
        // Half of the shape's size on every corner turns a square view's background into a circle.
        RelativeCornerSize circleShapeModel = new RelativeCornerSize(0.5f);
        // Round every corner of the background shape by half
        ShapeAppearanceModel.Builder shapeBuilder = backgroundDrawable.getShapeAppearanceModel().toBuilder();
        shapeBuilder.setTopLeftCornerSize(circleShapeModel);
        shapeBuilder.setTopRightCornerSize(circleShapeModel);
        shapeBuilder.setBottomRightCornerSize(circleShapeModel);
        shapeBuilder.setBottomLeftCornerSize(circleShapeModel);
        backgroundDrawable.setShapeAppearanceModel(shapeBuilder.build());
        backgroundDrawable.invalidateSelf();
        // This is the default fill; setBackgroundColor below replaces it without losing the shape.
        backgroundDrawable.setFillColor(ColorStateList.valueOf(-1));
        ViewCompat.setBackground(this, backgroundDrawable);

        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.RadialViewGroup, defStyleAttr, 0);
        circleRadius = a.getDimensionPixelSize(
                R.styleable.RadialViewGroup_materialCircleRadius, 0);
        // It only calls updateLayoutParams, so a posted run uses the radius and children current
        // at the time it runs.
        updateLayoutParametersRunnable = new Runnable() {

            @Override
            public void run() {
                updateLayoutParams();
            }
        };

        // circleRadius has already been copied out, so the TypedArray can be released.
        a.recycle();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Constraints are keyed by view id, so every child needs one before updateLayoutParams() runs.
        if (child.getId() == NO_ID) {
            // Radial views need ids, use default
            child.setId(ViewCompat.generateViewId());
        }
        // Schedule re-layout for next run
        Handler handler = getHandler();
        // getHandler() is null while the view is detached, so adds during inflation post nothing;
        // onFinishInflate lays those children out instead.
        if (handler != null) {
            handler.removeCallbacks(updateLayoutParametersRunnable);
            handler.post(updateLayoutParametersRunnable);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        // Uses the same merged scheduling as addView, so the remaining children spread out to
        // close the gap.
        super.onViewRemoved(child);
        Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacks(updateLayoutParametersRunnable);
            handler.post(updateLayoutParametersRunnable);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Lays out XML children at once, because their addView calls happened before attachment
        // and posted nothing.
        updateLayoutParams();
    }

    /**
     * Rebuilds the circle constraints from the current children. Each child that is neither the
     * center nor tagged skip gets the next angle, starting at 0 and stepping by 360 divided by the
     * number of ring children.
     */
    public void updateLayoutParams() {
        int childCount = getChildCount();
        // Count the number of children to be arranged around the circle, children may be used for
        // things other than radial views
        int viewsInGroup = 1; // Internal center view
        // viewsInGroup ends as 1 for the center plus the number of skip-tagged children, so
        // childCount minus it is the ring size when exactly one center child exists.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if ("skip".equals(child.getTag())) {
                // This child shouldn't be included in positioning
                viewsInGroup++;
            }
        }

        // Cloning copies the current constraints of every child, so only the circle constraints
        // set below change.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        float currentAngle = 0;
        int center = R.id.circle_center;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getId() == center || "skip".equals(child.getTag())) {
                // Don't include center view in arrangement
                continue;
            }

            // Example: a center and 12 ring children with no skip tags give childCount 13 and
            // viewsInGroup 1. The step is then 360/12 = 30 degrees, giving angles 0, 30 up to 330,
            // measured clockwise from the top.
            constraintSet.constrainCircle(child.getId(), center, circleRadius, currentAngle);
            // Increment angle for next view
            currentAngle += 360.0f / (childCount - viewsInGroup);
        }
        constraintSet.applyTo(this);
        setConstraintSet(null);
        // Triggers a new measure and layout so the circle positions take effect.
        requestLayout();
    }

    @Override
    public void setBackgroundColor(int color) {
        // Changes the shape drawable's fill instead of replacing the background, so the rounded
        // shape is kept.
        backgroundDrawable.setFillColor(ColorStateList.valueOf(color));
    }
}
