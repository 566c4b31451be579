/*
 * Stand-in for DKVideoPlayer 3.x (com.dueeeke.videoplayer, not served here): the kind of decoder
 * a VideoView uses. Here every VideoView plays through android.widget.VideoView, so a factory only
 * names the choice.
 */
package com.dueeeke.videoplayer.player;

public abstract class PlayerFactory {
}
