/*
 * Extends the platform video view so a listener hears each start() call. Only starting is
 * reported; pausing and stopping are not.
 */
package com.pridatia.hdphoto.filterphoto.taflib.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView that tells its listener when playback is started, so the player screen can begin its
 * progress updates then.
 */
public class MyVideoView extends VideoView {
    public PlayPauseListener playPauseListener;

    // Called by the view when start() is asked for
    public interface PlayPauseListener {
        void startProgressUpdates();
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing null removes the listener.
     */
    public void setOnPlayPauseListner(PlayPauseListener listener) {
        this.playPauseListener = listener;
    }

    @Override
    public void start() {
        // The listener runs after super.start(), so playback has already been asked for. With no
        // listener set, start() behaves as usual.
        super.start();
        if (this.playPauseListener != null) {
            this.playPauseListener.startProgressUpdates();
        }
    }
}
