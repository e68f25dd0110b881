/*
 * A screen that only shows a layout; all of its look comes from that layout.
 */
package com.pridatia.hdphoto.filterphoto;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Only inflates activity_mn; it keeps no state and sets up no views.
 */
public class MnActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so AppCompat sets up its delegate and theme before the content
        // view is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mn);
    }
}
