/*
 * Stand-in for DKVideoPlayer 3.x's ExoPlayer factory (com.dueeeke.videoplayer.exo, not served
 * here; ExoPlayer is not on the class path). Playback goes through android.widget.VideoView.
 */
package com.dueeeke.videoplayer.exo;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class ExoMediaPlayerFactory extends PlayerFactory {
    public static ExoMediaPlayerFactory create() {
        return new ExoMediaPlayerFactory();
    }
}
