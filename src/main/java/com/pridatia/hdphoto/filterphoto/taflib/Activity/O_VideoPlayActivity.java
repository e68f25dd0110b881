/*
 * Plays one video whose path arrives in the "vid_pathh" extra, with play/pause, seek, share and
 * delete controls. A single Handler runnable refreshes the time labels and seek bar every 100 ms
 * and reposts itself until its callbacks are removed; startProgressUpdates removes any pending run
 * before posting, so one chain runs at a time. Lifecycle steps pair up: onPause pauses, onResume
 * restarts from zero when nothing is playing, and onDestroy stops playback before removing the
 * updater. Delete, preparation, completion and seek handling go to listener classes that receive
 * this activity.
 */
package com.pridatia.hdphoto.filterphoto.taflib.Activity;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.pridatia.hdphoto.filterphoto.App;
import com.pridatia.hdphoto.filterphoto.R;
import com.pridatia.hdphoto.filterphoto.taflib.utils.MyVideoView;

import common.Constants;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.io.File;

import saved.DeleteClickListener;
import saved.ToolbarBackClickListener;
import saved.VideoCompletionListener;
import saved.VideoPreparedListener;
import saved.VideoSeekBarListener;

public class O_VideoPlayActivity extends AppCompatActivity implements MyVideoView.PlayPauseListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Serves both as the delay between updater runs and as the amount added to elapsedMillis on
     * each run.
     */
    private static final long PROGRESS_UPDATE_INTERVAL = 100;
    public TextView currentTimeText;
    public TextView durationText;
    public ImageView imageBack;
    /**
     * Cleared when the play/pause button starts playback; no code here sets it to true.
     */
    public boolean paused;
    public SeekBar seekBar;
    public ImageView playPauseIcon;
    public LinearLayout linearLayoutPlayPause, linearLayoutShare, linearLayoutDelete;
    public App app;
    public Handler handler = new Handler();
    public MyVideoView videoView;
    public String video_path;
    public Runnable progressUpdater = new ProgressUpdateRunnable();
    /**
     * Counts update ticks times 100 ms, not playback time, so it keeps growing across seeks and
     * pauses while the updater runs.
     */
    public Long elapsedMillis = Long.valueOf(0);
    public int currentPosition;


    // Refreshes the time labels and the seek bar every interval while playing
    class ProgressUpdateRunnable implements Runnable {
        ProgressUpdateRunnable() {
        }

        @Override
        @TargetApi(11)
        public void run() {
            // Progress is set in milliseconds, so the seek bar lines up with playback only when
            // its maximum is the duration in milliseconds.
            O_VideoPlayActivity.this.currentPosition = O_VideoPlayActivity.this.videoView.getCurrentPosition();
            O_VideoPlayActivity.this.elapsedMillis = Long.valueOf(O_VideoPlayActivity.this.elapsedMillis.longValue() + O_VideoPlayActivity.PROGRESS_UPDATE_INTERVAL);
            O_VideoPlayActivity.this.currentTimeText.setText(Constants.formatTime(O_VideoPlayActivity.this.videoView.getCurrentPosition()));
            O_VideoPlayActivity.this.durationText.setText(Constants.formatTime(O_VideoPlayActivity.this.videoView.getDuration()));
            O_VideoPlayActivity.this.seekBar.setProgress(O_VideoPlayActivity.this.currentPosition);
            // Reposts itself; the chain ends only through
            // handler.removeCallbacks(progressUpdater).
            O_VideoPlayActivity.this.handler.postDelayed(this, O_VideoPlayActivity.PROGRESS_UPDATE_INTERVAL);
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        this.app = App.instance;
        for (int i = 2; i < 5; i++) {
            Log.d(">>>>>>>>>>>....thread..", i + " : " + Thread.currentThread().getStackTrace()[i].toString());

        }
        Log.d(">>>>", "--oncreate_video_play_act -- ");
        App.analytics.logEvent("oncreate_video_play_act", App.eventBundle);

        // Hands this activity to Constants before any views are looked up.
        Constants.initActivity(this);

        this.linearLayoutShare = (LinearLayout) findViewById(R.id.btn_share);
        this.linearLayoutDelete = (LinearLayout) findViewById(R.id.btn_delete);
        this.videoView = (MyVideoView) findViewById(R.id.videoView);
        this.currentTimeText = (TextView) findViewById(R.id.tvDuration1);
        this.durationText = (TextView) findViewById(R.id.tvDuration);
        this.playPauseIcon = (ImageView) findViewById(R.id.ivPlayPause11);
        this.linearLayoutPlayPause = (LinearLayout) findViewById(R.id.lin_play_pause);
        this.seekBar = (SeekBar) findViewById(R.id.sbVideo);
        this.imageBack = (ImageView) findViewById(R.id.toolbar_back);
        this.imageBack.setOnClickListener(new ToolbarBackClickListener(this));
        setSupportActionBar(null);
        this.video_path = getIntent().getStringExtra("vid_pathh");
        new File(this.video_path);
        this.videoView.setVideoPath(this.video_path);
        // Playback is started before the prepared, completion and play/pause listeners below are
        // attached.
        this.videoView.start();
        this.linearLayoutDelete.setOnClickListener(new DeleteClickListener(this));
        this.videoView.setOnPlayPauseListner(this);
        this.videoView.setOnPreparedListener(new VideoPreparedListener(this));
        this.videoView.setOnClickListener(this);
        this.linearLayoutPlayPause.setOnClickListener(this);
        this.seekBar.setOnSeekBarChangeListener(new VideoSeekBarListener(this));
        this.videoView.setOnCompletionListener(new VideoCompletionListener(this));
        this.linearLayoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YoYo.AnimationComposer composer = YoYo.with(Techniques.BounceIn);
                composer.delay(0);
                composer.duration(500);
                composer.onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator arg0) {
                        File file = new File(O_VideoPlayActivity.this.video_path);
                        Uri photoURI = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(O_VideoPlayActivity.this, "com.pridatia.hdphoto.filterphoto.provider", file) : Uri.fromFile(file.getAbsoluteFile());
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("video/mp4");
                        intent.putExtra("android.intent.extra.STREAM", photoURI);
                        intent.putExtra("android.intent.extra.SUBJECT", Constants.shareSubject);
                        intent.putExtra("android.intent.extra.TEXT", "Best app for HD Camera try it Now: https://play.google.com/store/apps/details?id=" + O_VideoPlayActivity.this.getPackageName());
                        O_VideoPlayActivity.this.startActivity(Intent.createChooser(intent, "Share Video"));
                        // 1.5 s after the chooser is launched, this calls onPause directly, which
                        // pauses the video; any exception is dropped.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    O_VideoPlayActivity.this.onPause();
                                } catch (Exception e) {
                                }
                            }
                        }, 1500);
                    }
                });
                composer.playOn(v);
            }
        });
    }


    /**
     * Treats i as a percentage of the duration, using whole seconds. For example, 50 with 125400
     * ms gives 125 s by integer division, then 62.5 cut to 62, and so 62000 ms.
     */
    public int progressToPosition(int i, int videoDuration) {
        double d = i;
        double d2 = videoDuration / 1000;
        return (int) ((d / 100.0d) * d2) * 1000;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.currentTimeText.setText(this.currentTimeText.getText().toString());
        this.videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!this.videoView.isPlaying()) {
            // When nothing is playing on return, the video restarts from zero rather than from
            // where it was paused.
            this.videoView.seekTo(0);
            this.videoView.start();
            // isPlaying is checked right after start, so updates begin here only if playback is
            // already running; otherwise they must be started elsewhere.
            if (this.videoView.isPlaying()) {
                startProgressUpdates();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops playback first, then removes any pending updater run, so no later tick queries the
        // view once it is torn down.
        this.videoView.stopPlayback();
        this.handler.removeCallbacks(this.progressUpdater);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Tapping the video toggles play and pause at once; the play/pause button does the same,
        // but only after its 500 ms bounce animation ends.
        if (i != R.id.lin_play_pause) {
            if (i == R.id.videoView) {
                if (this.videoView.isPlaying()) {
                    this.videoView.pause();
                } else {
                    this.videoView.start();
                }
            }
        } else {
            YoYo.AnimationComposer composer = YoYo.with(Techniques.BounceIn);
            composer.delay(0);
            composer.duration(500);
            composer.onEnd(new YoYo.AnimatorCallback() {
                @Override
                public void call(Animator arg0) {
                    if (!O_VideoPlayActivity.this.videoView.isPlaying()) {
                        O_VideoPlayActivity.this.videoView.start();
                        O_VideoPlayActivity.this.paused = false;
                        return;
                    }
                    O_VideoPlayActivity.this.videoView.pause();
                }
            });
            composer.playOn(v);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // These callbacks run only if something forwards to them, since the seek bar itself is
        // given a VideoSeekBarListener; pausing the updater keeps it from moving the thumb during
        // a drag.
        this.handler.removeCallbacks(this.progressUpdater);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.handler.removeCallbacks(this.progressUpdater);
        // currentPosition uses the percentage formula, while seekTo receives the raw progress
        // value as milliseconds.
        this.currentPosition = progressToPosition(seekBar.getProgress(), this.videoView.getDuration());
        this.videoView.seekTo(seekBar.getProgress());
        // Updates resume only when playback is running; when paused, the labels keep their last
        // values.
        if (this.videoView.isPlaying()) {
            startProgressUpdates();
        }
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item triggers back, then the result of super is still returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void startProgressUpdates() {
        try {
            // Removing first means a second call resets the delay instead of starting a parallel
            // update chain.
            this.handler.removeCallbacks(this.progressUpdater);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        this.handler.postDelayed(this.progressUpdater, PROGRESS_UPDATE_INTERVAL);
    }
}
