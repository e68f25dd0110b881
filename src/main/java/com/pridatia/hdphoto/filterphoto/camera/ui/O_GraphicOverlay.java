/*
 * A bare view with the two standard constructors, so it can be inflated from a layout or built in
 * code; it adds no drawing of its own.
 */
package com.pridatia.hdphoto.filterphoto.camera.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The view lying over the preview that the photo page and the whistle remote hold.
 */
public class O_GraphicOverlay extends View {
    public O_GraphicOverlay(Context context) {
        super(context);
    }

    public O_GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
