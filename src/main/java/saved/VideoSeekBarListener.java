/*
 * Forwards each seek bar callback unchanged to the method of the same name on the player activity,
 * which owns all the seeking logic.
 */
package saved;

import android.widget.SeekBar;

import com.pridatia.hdphoto.filterphoto.taflib.Activity.O_VideoPlayActivity;

/**
 * Hands the seek bar's events to the player screen, which seeks when the drag ends.
 */
public class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final O_VideoPlayActivity activity;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The fromUser flag goes through as given; the activity decides what a change made by the
        // user or by code means.
        this.activity.onProgressChanged(seekBar, progress, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.activity.onStartTrackingTouch(seekBar);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.activity.onStopTrackingTouch(seekBar);
    }

    public VideoSeekBarListener(O_VideoPlayActivity activity) {
        this.activity = activity;
    }
}
