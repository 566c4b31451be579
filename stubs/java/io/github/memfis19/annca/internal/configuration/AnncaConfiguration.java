/*
 * Stand-in for the Annca camera library (io.github.memfis19:annca, not served here): the
 * configuration that Annca is launched with (the calling activity and its request code; the
 * media quality is accepted but no camera uses it).
 */
package io.github.memfis19.annca.internal.configuration;

import android.app.Activity;

public final class AnncaConfiguration {
    private final Activity activity;
    private final int requestCode;

    private AnncaConfiguration(Builder builder) {
        activity = builder.activity;
        requestCode = builder.requestCode;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public static class Builder {
        private final Activity activity;
        private final int requestCode;
        private int mediaQuality;

        public Builder(Activity activity, int requestCode) {
            this.activity = activity;
            this.requestCode = requestCode;
        }

        public Builder setMediaQuality(int mediaQuality) {
            this.mediaQuality = mediaQuality;
            return this;
        }

        public AnncaConfiguration build() {
            return new AnncaConfiguration(this);
        }
    }
}
