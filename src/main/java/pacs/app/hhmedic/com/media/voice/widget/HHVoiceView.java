/*
 * Shows one chat voice message as a bubble that gets its duration, plays the clip, and shows
 * loading and error states. loadVoiceUrl binds a URL and sets the icon to match whether the shared
 * HHAudioPlayer is playing that URL's cached path. It then shows the duration from HHVoiceCache's
 * time cache, or reads it from the cached file, or downloads the file first. Tapping the bubble
 * plays a cached file, or stops it when it is already playing, and downloads it otherwise.
 * direction from the styled attribute picks the received or sent layout and icons, and setLeftBlue
 * switches to a blue left-side style.
 */
package pacs.app.hhmedic.com.media.voice.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.orhanobut.logger.Logger;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.media.voice.HHAudioPlayer;
import pacs.app.hhmedic.com.media.voice.cache.HHVoiceCache;

public class HHVoiceView extends FrameLayout {

    public static class HHVoiceDirection {
    }

    private final Context context;
    @BindView(R.id.h_chat_voice_icon)
    ImageView mVoiceIcon;
    @BindView(R.id.h_voice_time)
    TextView mTime;
    @BindView(R.id.voice_layout)
    View mBubbleView;
    @BindView(R.id.loading_voice)
    ProgressBar mLoading;
    @BindView(R.id.error)
    ImageView mErrorIcon;

    public OnErrorClick errorClickListener;
    /**
     * The URL currently bound; cache paths come from it, and download completion checks against
     * it.
     */
    private String voiceUrl;
    /**
     * Once set by setLeftBlue it overrides direction for the icons, though the layout still
     * follows direction.
     */
    private boolean isBlue;
    // 0 = left (received), otherwise right (sent)
    private int direction = 0;

    public HHVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.hh_voice);
        // Reads index 0 of the hh_voice styleable and defaults to 0, the received layout, when the
        // attribute is missing; it must be set before inflateLayout, which uses it to pick the
        // layout.
        direction = array.getInt(0, 0);
        array.recycle();
        inflateLayout(context);
    }

    private void playOrDownload() {
        // A download started by a tap only fills in the duration when it completes; the clip plays
        // on the next tap, once the file exists.
        if (HHVoiceCache.existsFile(voiceUrl, context)) {
            playVoice();
        } else {
            downloadVoice(voiceUrl);
        }
    }

    private void showDownloadError() {
        error();
    }

    /**
     * Downloads to the path HHVoiceCache derives from the URL, so a later existsFile/createPath
     * lookup for the same URL finds the file. Only completion and error update the UI.
     */
    private void downloadVoice(String url) {
        showLoading();
        FileDownloader.getImpl().
                create(url)
                .setPath(HHVoiceCache.createPath(url, context))
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        Logger.e("audio file download success---->" + task.getUrl());
                        // If loadVoiceUrl has meanwhile bound this view to a different URL, a
                        // finished download for the old URL leaves the display alone.
                        if (TextUtils.equals(task.getUrl(), voiceUrl)) {
                            showAudioTime();
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Logger.e("audio file download error---->" + task.getUrl() + " ---  error info--->" + e.getMessage());
                        // Unlike completion, the error path shows the error icon without comparing
                        // the task URL to voiceUrl.
                        showDownloadError();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                }).start();

    }

    private int getAnimIconRes() {
        // Blue takes precedence over direction. For example, isBlue true with direction 1 still
        // gives the left blue animation, since there is only a left blue variant.
        if (isBlue) {
            return R.drawable.hh_im_stream_voice_left_blue_ani;
        } else if (direction == 0) {
            return R.drawable.hh_im_stream_voice_left_ani;
        }
        return R.drawable.hh_im_stream_voice_right_ani;
    }

    /**
     * Any direction other than 0 selects the send layout.
     */
    private int getRes() {
        if (direction == 0) {
            return R.layout.hh_voice_view_receive;
        }
        return R.layout.hh_voice_view_send;
    }

    private int getVoiceIconRes() {
        if (isBlue) {
            return R.drawable.hh_voice_spearker_lift_b3;
        } else if (direction == 0) {
            return R.drawable.hh_voice_spearker_left3;
        }
        return R.drawable.hh_voice_spearker_right3;
    }

    private void inflateLayout(Context context) {
        inflate(context, getRes(), this);
        ButterKnife.bind(this);
    }

    private void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
        mErrorIcon.setVisibility(View.GONE);
    }

    private void playVoice() {
        String path = HHVoiceCache.createPath(voiceUrl, context);
        // Acts as a toggle: tapping a clip that is already playing stops it and returns without
        // restarting.
        if (HHAudioPlayer.getInstance(context).playing(path)) {
            HHAudioPlayer.getInstance(context).stop();
            return;
        }

        boolean success = HHAudioPlayer.getInstance(context).play(path,
                new HHAudioPlayer.HHAudioListener() {
                    @Override
                    public void finish() {
                        refreshVoiceIcon();
                    }

                    @Override
                    public void progress(int ms, int percent) {
                    }

                    @Override
                    public void cancel() {
                        refreshVoiceIcon();
                    }
                });
        // The icon is animated only when play() reports success; the finish and cancel callbacks
        // return it to the static speaker.
        if (success) {
            startAnimation();
        }
    }

    private void refreshVoiceIcon() {
        // The animation is stopped only when the current drawable is an AnimationDrawable; then
        // the static icon for the current style replaces it.
        if (isAnimating()) {
            AnimationDrawable drawable = (AnimationDrawable) mVoiceIcon.getDrawable();
            drawable.stop();
        }
        mVoiceIcon.setImageResource(getVoiceIconRes());
    }

    private void resetState() {
        mLoading.setVisibility(View.GONE);
        mErrorIcon.setVisibility(View.GONE);
        mTime.setText("");
    }

    private boolean isAnimating() {
        return mVoiceIcon.getDrawable() instanceof AnimationDrawable;
    }

    private void showAudioTime() {
        // Reads the duration from the cached file. A non-empty result is shown and stored in the
        // time cache so later binds skip the file read; an empty result shows the error icon. The
        // spinner is hidden either way.
        String time = HHAudioPlayer.getInstance(context).getAudioTime(HHVoiceCache.createPath(voiceUrl, context));
        if (!TextUtils.isEmpty(time)) {
            mTime.setText(time);
            HHVoiceCache.addCacheTime(voiceUrl, time);
        } else {
            mErrorIcon.setVisibility(View.VISIBLE);
        }
        mLoading.setVisibility(View.GONE);
    }

    private void refreshState() {
        String path = HHVoiceCache.createPath(voiceUrl, context);
        // Matches the icon to the shared player, so a view bound to a clip that is already playing
        // picks up the animation.
        if (HHAudioPlayer.getInstance(context).playing(path)) {
            startAnimation();
        } else {
            refreshVoiceIcon();
        }
    }

    private void startAnimation() {
        mVoiceIcon.setImageResource(getAnimIconRes());
        AnimationDrawable drawable = (AnimationDrawable) mVoiceIcon.getDrawable();
        drawable.start();
    }

    public void error() {
        mLoading.setVisibility(View.GONE);
        mErrorIcon.setVisibility(View.VISIBLE);
    }

    public void hiddenError() {
        mLoading.setVisibility(View.GONE);
        mErrorIcon.setVisibility(View.GONE);
    }

    /**
     * refreshState runs before resetState, and resetState blanks the time, so the cached or
     * computed time must be set after it. Only a missing cached time leads to a file read or a
     * download.
     */
    public void loadVoiceUrl(String url) {
        this.voiceUrl = url;
        refreshState();
        String time = HHVoiceCache.getCacheTime(url);
        resetState();
        if (time != null) {
            mTime.setText(time);
        } else {
            if (HHVoiceCache.existsFile(url, context)) {
                showAudioTime();
            } else {
                downloadVoice(url);
            }
        }
    }

    @OnClick(R.id.voice_layout)
    public void onClick(View view) {
        if (R.id.voice_layout == view.getId()) {
            playOrDownload();
        }
    }

    @OnClick(R.id.info_layout)
    public void onErrorClick() {
        // With no listener the tap does nothing. Otherwise the spinner stays until error(),
        // hiddenError() or a later load hides it.
        if (errorClickListener != null) {
            showLoading();
            errorClickListener.onClick();
        }
    }

    public void setLeftBlue() {
        // Changes the text colour and bubble background, then sets isBlue before picking the icon,
        // so getVoiceIconRes returns the blue speaker.
        mTime.setTextColor(ContextCompat.getColor(getContext(), R.color.hh_blue));
        mBubbleView.setBackgroundResource(R.drawable.hh_im_voice_left_blue);
        isBlue = true;
        mVoiceIcon.setImageResource(getVoiceIconRes());
    }

    public interface OnErrorClick {
        void onClick();
    }
}
