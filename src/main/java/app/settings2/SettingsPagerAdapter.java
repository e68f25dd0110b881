package app.settings2;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import app.promo.AppComponent;

public class SettingsPagerAdapter extends s0.y_2 {
    /**
     * This must match the positions handled in m. Any position past 2 yields null.
     */
    public int pageCount = 3;

    public SettingsPagerAdapter(AppComponent activity, s0.r_2 fm) {
        super(fm);
    }

    @Override
    public int c() {
        return pageCount;
    }

    @Override
    public void i(Parcelable parcelable, ClassLoader loader) {
        try {
            // Any exception from the superclass restore is swallowed, so it never reaches the
            // caller.
            super.i(parcelable, loader);
        } catch (Exception ignored) {

        }
    }

    @Override
    public Fragment m(int position) {

        Fragment selected;
        switch (position) {
            case 0:
                selected = new GeneralSettingsFragment();
                break;
            case 1:
                selected = new CameraSettingsFragment();
                break;
            case 2:
                selected = new VideoSettingsFragment();
                break;
            default:
                selected = null;
                break;
        }
        return selected;
    }
}
