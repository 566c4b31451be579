/*
 * Stand-in for DKVideoPlayer 3.x's VideoView (com.dueeeke.videoplayer.player, not served here):
 * a FrameLayout that plays setUrl's address through an android.widget.VideoView, reports the
 * play states below to its OnStateChangeListeners and to its controller, and follows
 * start/pause/resume/release. onBackPressed gives the controller the first chance at Back.
 */
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports play states only: no method here ever calls a listener's onPlayerStateChanged. The
 * library's VideoView calls it when the view switches between normal, full-screen and tiny-window
 * modes, so listeners that react to those modes are never triggered by this stub.
 */
public class VideoView extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;

    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }

    private final List<OnStateChangeListener> mListeners = new ArrayList<>();
    private android.widget.VideoView mVideo;
    private BaseVideoController mController;
    private String mUrl;
    private int mState = STATE_IDLE;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setVideoController(BaseVideoController controller) {
        if (mController != null) {
            removeView(mController);
        }
        mController = controller;
        if (controller != null) {
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.setMediaPlayer(this);
            controller.setPlayState(mState);
        }
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        mListeners.add(listener);
    }

    public void start() {
        if (mVideo == null) {
            if (mUrl == null) {
                return;
            }
            mVideo = new android.widget.VideoView(getContext());
            addView(mVideo, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    setPlayState(STATE_PREPARED);
                    if (mState != STATE_PAUSED) {
                        mVideo.start();
                        setPlayState(STATE_PLAYING);
                    }
                }
            });
            mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    setPlayState(STATE_PLAYBACK_COMPLETED);
                }
            });
            mVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    setPlayState(STATE_ERROR);
                    return true;
                }
            });
            mVideo.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        setPlayState(STATE_BUFFERING);
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        setPlayState(STATE_BUFFERED);
                        setPlayState(mVideo.isPlaying() ? STATE_PLAYING : STATE_PAUSED);
                    }
                    return false;
                }
            });
            setPlayState(STATE_PREPARING);
            mVideo.setVideoURI(Uri.parse(mUrl));
        } else if (mState != STATE_ERROR && mState != STATE_PREPARING) {
            mVideo.start();
            setPlayState(STATE_PLAYING);
        }
    }

    public void pause() {
        if (mVideo != null && (mState == STATE_PLAYING || mState == STATE_BUFFERING
                || mState == STATE_BUFFERED || mState == STATE_PREPARED)) {
            mVideo.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (mVideo != null && mState == STATE_PAUSED) {
            mVideo.start();
            setPlayState(STATE_PLAYING);
        }
    }

    public void replay() {
        if (mVideo != null) {
            mVideo.seekTo(0);
            mVideo.start();
            setPlayState(STATE_PLAYING);
        }
    }

    public void release() {
        if (mVideo != null) {
            mVideo.stopPlayback();
            removeView(mVideo);
            mVideo = null;
        }
        setPlayState(STATE_IDLE);
    }

    public boolean isPlaying() {
        return mVideo != null && mVideo.isPlaying();
    }

    public long getDuration() {
        return mVideo == null ? 0 : Math.max(0, mVideo.getDuration());
    }

    public long getCurrentPosition() {
        return mVideo == null ? 0 : mVideo.getCurrentPosition();
    }

    public void seekTo(long position) {
        if (mVideo != null) {
            mVideo.seekTo((int) position);
        }
    }

    public boolean onBackPressed() {
        return mController != null && mController.onBackPressed();
    }

    private void setPlayState(int state) {
        mState = state;
        if (mController != null) {
            mController.setPlayState(state);
        }
        for (OnStateChangeListener l : new ArrayList<>(mListeners)) {
            l.onPlayStateChanged(state);
        }
    }
}
