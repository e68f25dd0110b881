package com.pridatia.hdphoto.filterphoto;

import android.os.Bundle;

import d.h_2;

/**
 * Only inflates activity_mn; it keeps no state and sets up no views.
 */
public class Ma_tivity extends h_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mn);
    }
}
