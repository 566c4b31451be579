/*
 * Stand-in for DKVideoPlayer 3.x (com.dueeeke.videoplayer, not served here): holds the global
 * VideoViewConfig.
 */
package com.dueeeke.videoplayer.player;

public class VideoViewManager {
    private static VideoViewConfig sConfig;

    private VideoViewManager() {
    }

    public static void setConfig(VideoViewConfig config) {
        sConfig = config;
    }
}
