/*
 * Stand-in for DKVideoPlayer 3.x (com.dueeeke.videoplayer.controller, not served here): a part of
 * a controller's overlay, told about the player, the play state and whether controls are shown.
 */
package com.dueeeke.videoplayer.controller;

import android.view.View;

import com.dueeeke.videoplayer.player.VideoView;

public interface IControlComponent {
    void attach(VideoView player);

    View getView();

    void onVisibilityChanged(boolean isVisible);

    void onPlayStateChanged(int playState);
}
