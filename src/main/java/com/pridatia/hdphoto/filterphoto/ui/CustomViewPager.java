/*
 * Subclasses the AndroidX pager with only the two constructors, so it acts as a plain ViewPager
 * and can be inflated from XML or built in code.
 */
package com.pridatia.hdphoto.filterphoto.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The main screen's pager, as the layout fragment_main_pager declares it.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
