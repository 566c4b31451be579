/*
 * Stand-in for DKVideoPlayer 3.x's VodControlView (com.dueeeke.videocontroller.component, not
 * served here): a bottom bar with a play/pause button, a seek bar and the played / total time,
 * refreshed twice a second while playing.
 */
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

import java.util.Locale;

public class VodControlView extends FrameLayout implements IControlComponent {
    private VideoView mPlayer;
    private final ImageView mPlayButton;
    private final SeekBar mSeekBar;
    private final TextView mTime;
    private final LinearLayout mBar;
    private int mPlayState = VideoView.STATE_IDLE;
    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            refreshProgress();
            if (mPlayState == VideoView.STATE_PLAYING) {
                postDelayed(this, 500);
            }
        }
    };

    public VodControlView(Context context) {
        this(context, null);
    }

    public VodControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBar = new LinearLayout(context);
        mBar.setOrientation(LinearLayout.HORIZONTAL);
        mBar.setGravity(Gravity.CENTER_VERTICAL);
        mBar.setBackgroundColor(0x80000000);
        mPlayButton = new ImageView(context);
        mPlayButton.setImageResource(android.R.drawable.ic_media_play);
        mPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer == null) {
                    return;
                }
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                } else if (mPlayState == VideoView.STATE_PAUSED) {
                    mPlayer.resume();
                } else {
                    mPlayer.start();
                }
            }
        });
        mSeekBar = new SeekBar(context);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mPlayer != null) {
                    // This stub seeks on each move while the user drags, where the library's
                    // VodControlView seeks once in onStopTrackingTouch. For example, a 90000 ms
                    // video with max 100 at progress 50 seeks to 45000.
                    mPlayer.seekTo(mPlayer.getDuration() * progress / Math.max(1, seekBar.getMax()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mTime = new TextView(context);
        mTime.setTextColor(Color.WHITE);
        mBar.addView(mPlayButton);
        mBar.addView(mSeekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mBar.addView(mTime);
        addView(mBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    public void attach(VideoView player) {
        mPlayer = player;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        mBar.setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        mPlayState = playState;
        boolean active = playState != VideoView.STATE_IDLE && playState != VideoView.STATE_ERROR
                && playState != VideoView.STATE_PLAYBACK_COMPLETED;
        setVisibility(active ? VISIBLE : GONE);
        mPlayButton.setImageResource(playState == VideoView.STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        removeCallbacks(mRefresh);
        if (playState == VideoView.STATE_PLAYING) {
            post(mRefresh);
        } else {
            refreshProgress();
        }
    }

    private void refreshProgress() {
        if (mPlayer == null) {
            return;
        }
        long duration = mPlayer.getDuration();
        long position = mPlayer.getCurrentPosition();
        mSeekBar.setProgress(duration <= 0 ? 0 : (int) (position * mSeekBar.getMax() / duration));
        mTime.setText(String.format(Locale.US, "%s/%s", format(position), format(duration)));
    }

    /**
     * This always gives minutes and seconds, so 3725000 ms shows as 62:05, while the library's
     * time text adds an hours field once a video reaches an hour.
     */
    private static String format(long ms) {
        long s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mRefresh);
        super.onDetachedFromWindow();
    }
}
