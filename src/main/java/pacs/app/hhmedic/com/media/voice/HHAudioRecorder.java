/*
 * The shared voice recorder: start() records into a file (through the device microphone,
 * hhdevice.HHMicrophone) and reports the elapsed time and the mic level every 100 ms; it stops by
 * itself after 60 s. onControlClick() stops a running recording (false) or tells that a recorded
 * clip is there to play (true). cancel(true) drops the clip and deletes its file.
 */
package pacs.app.hhmedic.com.media.voice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import hhdevice.HHMicrophone;

public class HHAudioRecorder {
    public interface OnAudioRecorderListener {
        void onError(String tip);

        void onComplete();

        void onRecording(long timeMillis);

        void onUpdateMic(double ratio);
    }

    private static final long MAX_TIME = 60000;
    private static HHAudioRecorder instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private HHMicrophone microphone;
    private OnAudioRecorderListener listener;
    private String voicePath;
    private long startTime;
    private boolean recording;

    public static synchronized HHAudioRecorder createRecorder(Context context) {
        if (instance == null) {
            instance = new HHAudioRecorder();
        }
        return instance;
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!recording) return;
            long time = System.currentTimeMillis() - startTime;
            if (listener != null) {
                listener.onRecording(time);
                listener.onUpdateMic(microphone.level());
            }
            if (time >= MAX_TIME) {
                stopRecord();
            } else {
                handler.postDelayed(this, 100);
            }
        }
    };

    public void start(String path, OnAudioRecorderListener listener) {
        stopRecord();
        this.listener = listener;
        voicePath = path;
        microphone = new HHMicrophone();
        try {
            microphone.start(path);
        } catch (Exception e) {
            voicePath = null;
            if (listener != null) listener.onError("录音失败");
            return;
        }
        startTime = System.currentTimeMillis();
        recording = true;
        handler.post(tick);
    }

    public boolean isRecording() {
        return recording;
    }

    /** Stops a running recording (the clip is kept) and tells the listener it is complete. */
    public void stopRecord() {
        if (!recording) return;
        recording = false;
        handler.removeCallbacks(tick);
        try {
            microphone.stop();
            if (listener != null) listener.onComplete();
        } catch (Exception e) {
            voicePath = null;
            if (listener != null) listener.onError("录音失败");
        }
    }

    public boolean onControlClick() {
        if (recording) {
            stopRecord();
            return false;
        }
        return voicePath != null;
    }

    public void cancel(boolean delete) {
        recording = false;
        handler.removeCallbacks(tick);
        if (delete && voicePath != null) {
            new File(voicePath).delete();
        }
        voicePath = null;
    }

    public String getVoicePath() {
        return voicePath;
    }

    /** Ends any recording and forgets the listener and the clip (the file stays). */
    public void clear() {
        stopRecord();
        listener = null;
        voicePath = null;
    }
}
