/*
 * Plays a DSA series as video in the viewer's video view: the series' URLs one after another.
 */
package pacs.app.hhmedic.com.dicom.dsa;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import pacs.app.hhmedic.com.media.player.IjkVideoView;

/**
 * setVideoView must come before play; without a view, play only fills the queue.
 */
public class HHDsaControl {
    private final Activity activity;
    private IjkVideoView videoView;
    private final List<String> queue = new ArrayList<>();
    /**
     * Position in the queue of the clip now playing; -1 before the first.
     */
    private int index;
    private boolean paused;

    public HHDsaControl(Activity activity) {
        this.activity = activity;
    }

    public void setVideoView(IjkVideoView view) {
        videoView = view;
        // Each finished clip starts the next one; after the last clip nothing more is played.
        view.setOnCompletionListener(mp -> next());
        view.setOnErrorListener((mp, what, extra) -> {
            // The toast shows the error code; returning true reports the error as handled.
            Toast.makeText(activity, "DSA error " + what, Toast.LENGTH_SHORT).show();
            return true;
        });
    }

    public void setVisible(boolean visible) {
        if (videoView != null) videoView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void play(List<String> urls) {
        queue.clear();
        if (urls != null) queue.addAll(urls);
        // -1 so the pre-increment in next starts at clip 0; a null or empty list plays nothing.
        index = -1;
        next();
    }

    private void next() {
        // With no view the check stops before the increment, so the index does not advance.
        if (videoView == null || ++index >= queue.size()) return;
        videoView.setVideoPath(queue.get(index));
        videoView.start();
    }

    public void release() {
        queue.clear();
        if (videoView != null) videoView.stopPlayback();
    }

    public void pause() {
        // Only a playing video is paused and flagged, so resume restarts only what pause stopped.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            paused = true;
        }
    }

    public void resume() {
        if (videoView != null && paused) {
            videoView.start();
            paused = false;
        }
    }
}
