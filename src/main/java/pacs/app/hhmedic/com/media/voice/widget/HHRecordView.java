/*
 * Voice recording panel. It inflates hh_record_view into itself and lets the owner move it between
 * two states. reset shows the recording state with the animated wave beside the time label.
 * stopRecord shows the review state with the play button, progress ring and send/cancel bar.
 * playing, pausePlay and playFinish swap the play/stop icon during playback. Taps go out through
 * the public listener; onSend and stopOrPlay call it without a null check, so it must be set
 * before those buttons can be tapped.
 */
package pacs.app.hhmedic.com.media.voice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.nineoldandroids.animation.ObjectAnimator;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.message.widget.funcView.HHKeyboardRecordView;
import pacs.app.hhmedic.com.message.widget.funcView.OnKeyBoardRecordListener;

public class HHRecordView extends FrameLayout {
    public OnRecordViewListener listener;

    @BindView(R.id.bottom_layout)
    View mBottomView;
    @BindView(R.id.stop_or_play)
    ImageView mImageView;
    @BindView(R.id.time)
    TextView mTimeLabel;
    @BindView(R.id.donut_progress)
    DonutProgress mProgressView;
    @BindView(R.id.notify)
    View mNotify;
    @BindView(R.id.bg)
    View mBg;
    @BindView(R.id.init_view)
    HHKeyboardRecordView mInitView;

    public HHRecordView(Context context) {
        super(context);
        initLayout();
    }

    public HHRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    /**
     * The wave is created once and reused. setBounds is needed because setCompoundDrawables draws
     * a drawable with its own bounds, and the same wave is placed on both sides of the label.
     */
    private void initVoiceWave() {
        if (voiceWave == null) {
            voiceWave = new HHVoiceWave();
            voiceWave.setBounds(0, 0, 100, 100);
            voiceWave.setColor(ContextCompat.getColor(getContext(), R.color.hh_blue));
        }
        mTimeLabel.setCompoundDrawables(voiceWave, null, voiceWave, null);
        voiceWave.start();
    }

    private void initLayout() {
        inflate(getContext(), R.layout.hh_record_view, this);
        // Binding must run before the lines below, which use the bound fields.
        ButterKnife.bind(this);
        // Values passed to updateProgress are on this 0 to 100 scale.
        mProgressView.setMax(100);
        initVoiceWave();
        mBg.setOnClickListener(v -> onBgClicked(v));
    }

    private void onBgClicked(View v) {
        if (listener != null) {
            listener.onBgClick();
        }
    }

    @OnClick(R.id.cancel)
    protected void cancel() {
        if (listener != null) listener.onCancel();
        if (voiceWave != null) {
            // Stops the wave animation; the other views stay as they are until reset or
            // stopRecord.
            voiceWave.stop();
        }
    }

    public void hiddenInitView() {
        mInitView.setVisibility(GONE);
    }

    /**
     * Shows mInitView and hands it the listener that receives its record events.
     */
    public void noAuto(OnKeyBoardRecordListener listener) {
        mInitView.setVisibility(VISIBLE);
        mInitView.recordListener = listener;
    }

    @OnClick(R.id.send)
    protected void onSend() {
        listener.onSend();
    }

    public void pausePlay() {
        mImageView.setImageResource(R.drawable.hh_record_play);
    }

    public void playFinish() {
        pausePlay();
        mProgressView.setProgress(0);
    }

    public void playing() {
        mImageView.setImageResource(R.drawable.hh_record_stop);
    }

    public void reset() {
        updateRecordTime("0:00");
        mBottomView.setVisibility(GONE);
        mImageView.setImageResource(R.drawable.hh_record_stop);
        mProgressView.setVisibility(GONE);
        mProgressView.setProgress(0);
        mNotify.setVisibility(VISIBLE);
        // Puts back the wave that stopRecord removed from the label and restarts its animation.
        initVoiceWave();
    }

    public void showBg() {
        // Fades mBg from transparent to opaque once over 1000 ms, slowing toward the end.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mBg, "alpha", 0, 1);
        alpha.setDuration(1000);
        alpha.setInterpolator(new DecelerateInterpolator());
        alpha.setRepeatCount(0);
        alpha.start();
    }

    @OnClick(R.id.stop_or_play)
    protected void stopOrPlay() {
        listener.onControlClick();
    }

    public void stopRecord() {
        mBottomView.setVisibility(VISIBLE);
        mImageView.setImageResource(R.drawable.hh_record_play);
        mProgressView.setVisibility(VISIBLE);
        mNotify.setVisibility(GONE);
        if (voiceWave != null) {
            voiceWave.stop();
        }
        // Removing the drawables keeps the stopped wave from staying beside the time.
        mTimeLabel.setCompoundDrawables(null, null, null, null);
    }

    public void updateProgress(int progress) {
        mProgressView.setProgress(progress);
    }

    public void updateRecordTime(String time) {
        mTimeLabel.setText(time);
    }

    /**
     * Null until initLayout calls initVoiceWave; afterwards it is reused by reset.
     */
    private HHVoiceWave voiceWave;
}
