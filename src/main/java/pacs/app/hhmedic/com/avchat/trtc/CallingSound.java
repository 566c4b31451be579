/*
 * Plays a ringing tone through the shared TRTC audio effect manager on a fixed track id. start
 * begins playback with a very large loop count, and stop ends that track and sets a flag. As the
 * background-music listener, the class restarts playback when a track completes, unless stop has
 * been called since the last start.
 */
package pacs.app.hhmedic.com.avchat.trtc;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.trtc.TRTCCloud;

public class CallingSound implements TRTCCloud.BGMNotify {
    private final Context context;
    /**
     * Set by stop and cleared by start; checked on completion so a stopped tone is not restarted.
     */
    private boolean stopped;

    public CallingSound(Context context) {
        this.context = context;
    }

    @Override
    public void onBGMStart(int errCode) {
        Logger.e("start play sound");
    }

    @Override
    public void onBGMProgress(long progress, long duration) {

    }

    @Override
    public void onBGMComplete(int err) {
        // Without this check, a completion event arriving after stop would start the tone again.
        if (stopped)
            return;
        start();
    }

    public void start() {
        try {
            stopped = false;
            int BGM_TRACK_ID = 100001;
            TXAudioEffectManager.AudioMusicParam param = new TXAudioEffectManager.AudioMusicParam(
                    BGM_TRACK_ID, "https://assets.example/video/001/calling.mp3");
            // Integer.MAX_VALUE loops keeps the tone repeating until stop is called.
            param.loopCount = Integer.MAX_VALUE;
            TXAudioEffectManager mgr = TRTCCloud.sharedInstance(context).getAudioEffectManager();
            mgr.startPlayMusic(param);
        } catch (Exception e) {
            // Playback failures are only logged; the caller is not told that no tone is playing.
            Logger.e(e.getMessage());
        }
    }

    public void stop() {
        try {
            stopped = true;
            // Must be the same id that start used, or stopPlayMusic would not end the ringing
            // track.
            int BGM_TRACK_ID = 100001;
            TXAudioEffectManager mgr = TRTCCloud.sharedInstance(context).getAudioEffectManager();
            mgr.stopPlayMusic(BGM_TRACK_ID);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }
}
