/*
 * Process-wide player for one audio clip at a time, with progress callbacks. play stops the
 * previous clip and cancels its listener, then synchronously prepares a new MediaPlayer on the
 * ring stream. It also starts a 100 ms daemon Timer whose ticks post progress reports to the
 * Handler's thread. When a clip ends on its own, the player is released, a bundled end sound
 * plays, and the listener is told and dropped. stop, pause and resume act on the same player and
 * timer fields.
 */
package pacs.app.hhmedic.com.media.voice;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import pacs.app.hhmedic.com.R;

public class HHAudioPlayer {

    private static HHAudioPlayer instance; //单例模式
    private MediaPlayer player; //media player
    /**
     * Prepared once in the constructor. It is null when loading fails, and playEndSound then skips
     * it.
     */
    private MediaPlayer endPlayer; //end player
    private HHAudioListener listener;//播放进度回调
    private Timer timer;//定时刷新
    /**
     * Created in the constructor, so it is bound to the looper of the thread that first calls
     * getInstance. All progress callbacks run on that thread.
     */
    private final Handler handler;//刷新主线程
    /**
     * Kept only for playing(path); stop does not clear it, so playing relies on player being null.
     */
    private String playingPath;

    //start inner api
    private void onPlayCompleted(MediaPlayer mp) {
        // The listener is taken out before stop, so a clip that ends on its own is told finish
        // and not cancel.
        HHAudioListener finished = listener;
        listener = null;
        stopAndPlayEnd();
        //回调外部
        if (finished != null) {
            finished.finish();
        }
    }

    //播放结束
    private void rewindEndSound(MediaPlayer mp) {
        // Rewinds after each end sound so the next playEndSound starts from the beginning.
        endPlayer.seekTo(0);
    }

    private void playEndSound() {
        if (endPlayer != null)
            endPlayer.start();
    }

    private void reportProgress() {
        // Checked again on the handler thread, because the player may have been stopped, or the
        // listener cleared, between posting and running.
        if (!isPlayerActive() || listener == null) return;
        int ms = player.getCurrentPosition();
        // Integer math: at 2500 ms of a 10000 ms clip, 2500*100/10000 gives 25.
        int percent = ms * 100 / player.getDuration();
        listener.progress(ms, percent);
    }

    private synchronized void postProgress() {
        if (listener != null && isPlayerActive()) {
            handler.post(() -> reportProgress());
        }
    }

    private void startTimer() {
        // Cancelling first keeps at most one timer ticking, for example when resume is called
        // while a clip is already playing.
        cancelTimer();
        timer = new Timer(true);
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                postProgress();
            }
        };
        // First tick immediately, then every 100 ms. Timer(true) runs on a daemon thread.
        timer.schedule(timerTask, 0, 100);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void configureAudio(Context context) {
        AudioManager am = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        am.setMode(AudioManager.MODE_NORMAL);
        // Switches the device-wide AudioManager to normal mode with the speakerphone on, so clips
        // play through the loudspeaker.
        am.setSpeakerphoneOn(true);
    }

    private void prepareEndSound(Context context) {
        if (endPlayer == null) {
            endPlayer = new MediaPlayer();
            endPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(R.raw.playend);
            try {
                endPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                endPlayer.setOnCompletionListener(mp -> rewindEndSound(mp));
                afd.close();
                endPlayer.prepare();
            } catch (IOException e) {
                // On failure the end sound is skipped for the lifetime of the instance, since the
                // constructor runs only once.
                endPlayer = null;
            }
        }
    }

    private boolean isPlayerActive() {
        return player != null && player.isPlaying();
    }
    //end

    public boolean play(String path, HHAudioListener listener) {
        // stop releases the old player and cancels and drops its listener. A listener still set
        // without a player is cancelled by the block below.
        stop();
        playingPath = path;
        if (this.listener != null) {
            this.listener.cancel();
            this.listener = null;
        }
        this.listener = listener;
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_RING);
        try {
            player.setDataSource(path);
            // prepare is synchronous, so a remote path blocks the calling thread until the source
            // is ready.
            player.prepare();
            player.setOnCompletionListener(mp -> onPlayCompleted(mp));
            player.start();
            //启动定时器
            startTimer();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            player.release();
            player = null;
            return false;
        }
    }

    //返回时间
    public String getAudioTime(String path) {
        String res = "";
        MediaPlayer tp = new MediaPlayer();
        tp.setAudioStreamType(AudioManager.STREAM_RING);
        try {
            tp.setDataSource(path);
            tp.prepare();
            // For example, 12340 ms gives 12.34, which formats as "12.3″". The default locale
            // decides the decimal separator. On failure the empty string is returned.
            double d = tp.getDuration() * 1.0 / 1000;
            res = String.format("%.1f″", d);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The temporary player is released whether or not preparing succeeded.
            tp.release();
        }
        return res;
    }

    /**
     * Shares the instance lock with postProgress, so a timer tick cannot test the player midway
     * through release.
     */
    public synchronized void stop() {
        cancelTimer();
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            if (listener != null) {
                listener.cancel();
                listener = null;
            }
        }
    }

    private void stopAndPlayEnd() {
        stop();
        playEndSound();
    }

    /**
     * Drops the listener without calling cancel. The clip keeps playing, but postProgress stops
     * posting.
     */
    public void clear() {
        this.listener = null;
    }

    public boolean resume() {
        // After a clip ends on its own, player is null, so resume returns false and nothing
        // restarts.
        if (player != null) {
            player.start();
            startTimer();
            return true;
        }
        return false;
    }

    public boolean playing(String path) {
        // A paused clip, or a different path, returns false.
        if (player != null && TextUtils.equals(path, playingPath)) {
            return player.isPlaying();
        } else {
            return false;
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
        cancelTimer();
    }

    private HHAudioPlayer(Context context) {
        configureAudio(context);
        prepareEndSound(context);
        handler = new Handler();
    }

    //单例，初始化
    public static HHAudioPlayer getInstance(Context context) {
        // Locking on the class makes concurrent first calls share one instance. Only the first
        // caller's Context configures audio and loads the end sound.
        synchronized (HHAudioPlayer.class) {
            if (instance == null) {
                instance = new HHAudioPlayer(context);
            }
            return instance;
        }
    }

    public interface HHAudioListener {
        /**
         * ms is the current position; percent is an integer from 0 to 100.
         */
        void progress(int ms, int percent);

        void finish();

        void cancel();
    }
}
