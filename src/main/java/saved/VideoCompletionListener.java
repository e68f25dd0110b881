/*
 * Resets the player's progress display when playback completes, working directly on the activity's
 * handler, progressUpdater, seekBar and currentTimeText.
 */
package saved;

import android.media.MediaPlayer;

import com.pridatia.hdphoto.filterphoto.taflib.Activity.O_VideoPlayActivity;

import common.Constants;

/**
 * At the end of the video the progress updates stop and the bar and time go back to the start.
 */
public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final O_VideoPlayActivity activity;

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Removing the updater first keeps a pending update from moving the bar away from zero
        // again.
        this.activity.handler.removeCallbacks(this.activity.progressUpdater);
        this.activity.seekBar.setProgress(0);
        this.activity.currentTimeText.setText(Constants.formatTime(0));
    }

    public VideoCompletionListener(O_VideoPlayActivity activity) {
        this.activity = activity;
    }
}
