/*
 * Shows a full-screen popup wrapping an HHRecordView that records a voice clip, lets the user play
 * it back, and then sends or discards it. show() resets the view and shows the popup at the bottom
 * of the parent. Recording then starts either right away, after a short delay, or when the view's
 * own start control fires. The view's callbacks go to the shared HHAudioRecorder and
 * HHAudioPlayer: cancel throws the recording away, send passes the recorder's voice path to
 * recordCompleteListener, and the control button switches between stopping the recording and
 * playing or pausing it. Every dismissal clears the player and recorder and stops the view.
 */
package pacs.app.hhmedic.com.media.voice.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.galmenix.com.hhsdk.utils.HHDateUtils;

import com.orhanobut.logger.Logger;

import pacs.app.hhmedic.com.media.voice.HHAudioPlayer;
import pacs.app.hhmedic.com.media.voice.HHAudioRecorder;
import pacs.app.hhmedic.com.media.voice.cache.HHVoiceCache;
import pacs.app.hhmedic.com.message.widget.funcView.OnKeyBoardRecordListener;

public class HHRecordWindow extends PopupWindow {

    private final Context context;
    private HHRecordView recordView;
    /**
     * Gets the recorded file path on send; when it is null, send only stops playback and
     * dismisses.
     */
    public OnRecordComplete recordCompleteListener;

    public HHRecordWindow(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    /**
     * Starts recording into HHVoiceCache's record file. The listener keeps the view's elapsed-time
     * label current and puts the view in its stopped state when the recorder reports completion;
     * errors are ignored and mic levels are only logged.
     */
    private void startRecording() {
        recordView.hiddenInitView();
        HHAudioRecorder.createRecorder(context).start(HHVoiceCache.getRecordFile(context),
                new HHAudioRecorder.OnAudioRecorderListener() {
                    @Override
                    public void onError(String tip) {

                    }

                    @Override
                    public void onComplete() {
                        recordView.stopRecord();
                    }

                    @Override
                    public void onRecording(long timeMillis) {
                        recordView.updateRecordTime(HHDateUtils.formatTimeFromLong(timeMillis));
                    }

                    @Override
                    public void onUpdateMic(double ratio) {
                        Logger.e("onUpdateMic ---->" + ratio);
                    }
                });
    }

    private void initView(Context context) {
        recordView = new HHRecordView(context);
        recordView.listener = new OnRecordViewListener() {
            @Override
            public void onBgClick() {

            }

            @Override
            public void onCancel() {
                HHAudioRecorder.createRecorder(context).cancel(true);
                HHAudioPlayer.getInstance(context).stop();
                dismiss();
            }

            @Override
            public void onSend() {
                HHAudioPlayer.getInstance(context).stop();
                // The path is read before dismiss(), which clears the recorder.
                String path = HHAudioRecorder.createRecorder(context).getVoicePath();
                dismiss();
                if (recordCompleteListener != null) {
                    recordCompleteListener.onFinish(path);
                }
            }

            @Override
            public void onControlClick() {
                // When the recorder's onControlClick() returns true, this acts as a play/pause
                // toggle on the recorded file; when it returns false, the view only switches to
                // its stopped state.
                if (HHAudioRecorder.createRecorder(context).onControlClick()) {
                    String path = HHAudioRecorder.createRecorder(context).getVoicePath();
                    HHAudioPlayer player = HHAudioPlayer.getInstance(context);
                    if (player.playing(path)) {
                        player.pause();
                        recordView.pausePlay();
                        return;
                    } else if (player.resume() == false) {
                        player.play(path, new HHAudioPlayer.HHAudioListener() {
                            @Override
                            public void finish() {
                                recordView.playFinish();
                            }

                            @Override
                            public void progress(int ms, int percent) {
                                // The bar gets the percent played, while the time label shows the
                                // position ms reached so far.
                                recordView.updateProgress(percent);
                                recordView.updateRecordTime(HHDateUtils.formatTimeFromLong(ms));
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    }
                    recordView.playing();
                } else {
                    //stop
                    recordView.stopRecord();
                }
            }
        };
        recordView.setFocusable(true);
        recordView.setFocusableInTouchMode(true);
        // The content fills the screen and takes focus over a fully transparent background;
        // outside touches stay off unless show() is called with autoRecord false.
        setContentView(recordView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Runs on every dismissal, cancel and send included, so the view is always stopped and
        // playback halted on top of what dismiss() clears.
        setOnDismissListener(() -> {
            releaseRecording();
        });
    }

    private void releaseRecording() {
        recordView.stopRecord();
        HHAudioPlayer.getInstance(context).stop();
    }

    private void postStartRecord() {
        // Recording starts 100 ms later on the view's message queue, so it begins after show() has
        // returned rather than inside it.
        recordView.postDelayed(() -> {
            startRecording();
        }, 100);
    }

    @Override
    public void dismiss() {
        // The popup is closed first, then both the shared player and recorder are cleared; this
        // triggers the dismiss listener as well.
        super.dismiss();
        HHAudioPlayer.getInstance(context).clear();
        HHAudioRecorder.createRecorder(context)
                .clear();
    }

    public void show(View parentView, boolean autoRecord) {
        // Without auto recording, taps outside the popup are allowed, because the user has not
        // started anything yet; with it they are not, so a stray tap keeps the recording.
        setOutsideTouchable(!autoRecord);
        // The view is reset before each show, so state from an earlier session is not displayed
        // again.
        recordView.reset();
        showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        recordView.showBg();
        if (autoRecord) {
            postStartRecord();
        } else {
            // In manual mode, recording waits for the view's start callback, which goes through
            // the same delayed start; its stop callback does nothing.
            recordView.noAuto(new OnKeyBoardRecordListener() {
                @Override
                public void onStart() {
                    postStartRecord();
                }

                @Override
                public void onStop() {
                }
            });
        }
    }

    public interface OnRecordComplete {
        void onFinish(String path);
    }
}
