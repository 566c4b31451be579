/*
 * Stand-in for DKVideoPlayer 3.x (com.dueeeke.videoplayer, not served here): the global player
 * settings built with newBuilder().setPlayerFactory(..).build().
 */
package com.dueeeke.videoplayer.player;

public class VideoViewConfig {
    public final PlayerFactory mPlayerFactory;

    private VideoViewConfig(Builder builder) {
        mPlayerFactory = builder.mPlayerFactory;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private PlayerFactory mPlayerFactory;

        public Builder setPlayerFactory(PlayerFactory playerFactory) {
            mPlayerFactory = playerFactory;
            return this;
        }

        public VideoViewConfig build() {
            return new VideoViewConfig(this);
        }
    }
}
