/*
 * Supplies the settings pages to a pager: positions 0, 1 and 2 create new general, camera and
 * video settings fragments, and getCount reports pageCount.
 */
package app.settings2;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.promo.AppComponent;

public class SettingsPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * This must match the positions handled in getItem. Any position past 2 yields null.
     */
    public int pageCount = 3;

    public SettingsPagerAdapter(AppComponent activity, FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader loader) {
        // Any exception thrown while restoring saved pager state is caught and dropped, so a bad
        // saved state does not stop the screen.
        try {
            super.restoreState(parcelable, loader);
        } catch (Exception ignored) {

        }
    }

    @Override
    public Fragment getItem(int position) {

        Fragment selected;
        // FragmentStatePagerAdapter calls this when it needs a fragment for a position it does not
        // already hold, so each call builds a fresh instance.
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
