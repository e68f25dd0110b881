/*
 * Builds a frame layout holding one centered text view for the countdown and a scale animation for
 * it. Both are created once in the constructor and kept in public fields, so the owner can set the
 * text and start the animation.
 */
package com.pridatia.hdphoto.filterphoto.camera.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Lies over the preview: takes the preview's touches and shows the shot countdown, one second
 * per number, in its middle. The fragment sets countdownTimer while a timed shot is pending.
 */
public class O_CameraOverlay extends FrameLayout {
    public CountDownTimer countdownTimer;
    public TextView countdownText;
    public Animation countdownAnimation;

    public O_CameraOverlay(Context context) {
        // Delegates to the two-argument constructor, so overlays built in code and inflated ones
        // get the same child and animation.
        this(context, null);
    }

    public O_CameraOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        countdownText = new TextView(context);
        countdownText.setTextColor(Color.WHITE);
        // 96 sp follows the user's font size setting. The black shadow keeps white digits readable
        // over a bright preview.
        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 96);
        countdownText.setShadowLayer(6, 0, 0, Color.BLACK);
        // A single line keeps a number from wrapping.
        countdownText.setMaxLines(1);
        // WRAP_CONTENT with CENTER gravity keeps the text in the middle whatever the overlay's
        // size.
        addView(countdownText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Each number grows from half size to full size within its second.
        countdownAnimation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // At 500 ms the growth ends in the first half of each second, pivoting on the text's
        // center.
        countdownAnimation.setDuration(500);
    }
}
