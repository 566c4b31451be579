/*
 * Stand-in for DKVideoPlayer 3.x's BaseVideoController (com.dueeeke.videoplayer.controller, not
 * served here): an overlay over the VideoView holding control components; a tap shows or hides
 * them, and the player's play states are passed on to each.
 */
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseVideoController extends FrameLayout {
    protected VideoView mPlayer;
    protected final List<IControlComponent> mComponents = new ArrayList<>();
    protected boolean mShowing = true;
    protected int mPlayState = VideoView.STATE_IDLE;

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setShowing(!mShowing);
            }
        });
    }

    public void addControlComponent(IControlComponent... components) {
        for (IControlComponent component : components) {
            mComponents.add(component);
            if (component.getView() != null) {
                addView(component.getView());
            }
            if (mPlayer != null) {
                component.attach(mPlayer);
            }
            component.onPlayStateChanged(mPlayState);
        }
    }

    public void setMediaPlayer(VideoView player) {
        mPlayer = player;
        for (IControlComponent component : mComponents) {
            component.attach(player);
        }
    }

    public void setPlayState(int playState) {
        mPlayState = playState;
        for (IControlComponent component : mComponents) {
            component.onPlayStateChanged(playState);
        }
    }

    /**
     * Components stay shown or hidden until the next tap, while the library's controller also
     * hides them after a timeout during playback.
     */
    public void setShowing(boolean showing) {
        mShowing = showing;
        for (IControlComponent component : mComponents) {
            component.onVisibilityChanged(showing);
        }
    }

    public boolean isShowing() {
        return mShowing;
    }

    public boolean onBackPressed() {
        return false;
    }
}
