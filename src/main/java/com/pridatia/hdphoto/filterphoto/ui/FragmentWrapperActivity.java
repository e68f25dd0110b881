/*
 * Builds the About screen in code, with no layout file: a vertical column holding a back label and
 * a line with the app name and version, set as the content view at the end of onCreate. The
 * version comes from the package manager, and when it cannot be read the name shows alone.
 */
package com.pridatia.hdphoto.filterphoto.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pridatia.hdphoto.filterphoto.R;

import app.ui.pager.BackClickListener;

/**
 * The About page of the camera menu: the app's name and version, and a back button.
 */
public class FragmentWrapperActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView back = new TextView(this);
        back.setText(R.string.about_back);
        back.setPadding(32, 32, 32, 32);
        // A tap hands the click to a BackClickListener that is given this activity.
        back.setOnClickListener(new BackClickListener(this));
        layout.addView(back);
        TextView about = new TextView(this);
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.getMessage();
        }
        // A null versionName and a missing package both leave only the name, followed by a space.
        about.setText(getString(R.string.app_name) + " " + (version == null ? "" : version));
        about.setTextSize(22);
        about.setGravity(Gravity.CENTER);
        about.setPadding(32, 96, 32, 32);
        layout.addView(about);
        setContentView(layout);
    }
}
