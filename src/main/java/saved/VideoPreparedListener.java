/*
 * Sets up the player's seek bar and length label when playback is ready, then starts the
 * activity's progress updates.
 */
package saved;

import android.media.MediaPlayer;

import com.pridatia.hdphoto.filterphoto.taflib.Activity.O_VideoPlayActivity;

import common.Constants;

/**
 * Once the video is prepared its length is known: the seek bar spans it in milliseconds, the
 * length label shows it, and the progress updates begin.
 */
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final O_VideoPlayActivity activity;

    @Override
    public void onPrepared(MediaPlayer mp) {
        int duration = this.activity.videoView.getDuration();
        // The bar's units are milliseconds: a 90,000 ms video gives a max of 90000, so progress
        // 45000 is the middle.
        this.activity.seekBar.setMax(duration);
        this.activity.durationText.setText(Constants.formatTime(duration));
        this.activity.startProgressUpdates();
    }

    public VideoPreparedListener(O_VideoPlayActivity activity) {
        this.activity = activity;
    }
}
