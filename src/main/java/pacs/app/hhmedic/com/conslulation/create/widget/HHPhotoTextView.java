/*
 * Hosts a form section that combines photo thumbnails, optional demo pictures and one optional
 * voice note, all fed from an HHPhotoTextViewModel. The layout is inflated in the constructor, and
 * after that bindViewModel must be called before any voice action, because deleting and retrying
 * read the view model without a null check. A voice note arrives in one of two ways: it is
 * recorded through HHRecordWindow, or it is restored from the model. Either way it ends in
 * onFinish, which shows the voice row and passes the path to the model's voice object. That voice
 * object then reports upload results back through onFail and onSuccess.
 */
package pacs.app.hhmedic.com.conslulation.create.widget;

import android.Manifest;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.application.HHAppUtils;
import pacs.app.hhmedic.com.conslulation.create.viewModel.HHPhotoTextViewModel;
import pacs.app.hhmedic.com.conslulation.create.viewModel.HHVoiceListener;
import pacs.app.hhmedic.com.databinding.HhCreatePhotoTextBinding;
import pacs.app.hhmedic.com.media.voice.widget.HHRecordWindow;
import pacs.app.hhmedic.com.media.voice.widget.HHVoiceView;
import pacs.app.hhmedic.com.uikit.HHCommonUI;

public class HHPhotoTextView extends FrameLayout implements HHRecordWindow.OnRecordComplete, HHVoiceListener{
    HhCreatePhotoTextBinding binding;
    @BindView(R.id.demo) HHPhotoDemoView mDemoView;
    @BindView(R.id.upload_images) HHThumbnailView mThumbnail;
    @BindView(R.id.voice_layout) View mVoiceLayout;
    @BindView(R.id.voiceView) HHVoiceView mVoiceView;

    private HHPhotoTextViewModel viewModel;
    private HHRecordWindow recordWindow;

    public HHPhotoTextView(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    /**
     * Builds the record window only on first use and registers this view as its completion
     * listener, so a finished recording comes back through onFinish.
     */
    private HHRecordWindow getRecordWindow(){
        if(recordWindow == null){
            recordWindow = new HHRecordWindow(getContext());
            recordWindow.recordCompleteListener = this;
        }
        return recordWindow;
    }

    /**
     * 删除语音
     */
    private void deleteVoice(){
        mVoiceLayout.setVisibility(GONE);
        viewModel.getVoice().delVoicePath();
    }

    /**
     * 开始录音
     */
    private void startRecord(){
        // Shows the record window only when HHAppUtils.Permission.audio returns true for this
        // context; otherwise nothing happens.
        if(HHAppUtils.Permission.audio(getContext())){
            getRecordWindow().show(this, false);
        }
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated unattached and then added as the single child. ButterKnife.bind
        // must run after addView, because its required-view lookups search this view's children
        // and fail if the layout is not yet attached.
        binding = DataBindingUtil.inflate(inflater, R.layout.hh_create_photo_text, this, false);
        addView(binding.getRoot());
        ButterKnife.bind(this);
        mVoiceView.setLeftBlue();
    }

    public void bindViewModel(HHPhotoTextViewModel model) {
        this.viewModel = model;
        binding.setViewModel(this.viewModel);
        mThumbnail.bindViewModel(this.viewModel.thumbnail);
        // When the model has no demos, the demo view is hidden rather than bound.
        if(model.haveDemo())
            mDemoView.bindViewModel(model.demos);
        else
            mDemoView.setVisibility(GONE);
        // A saved voice path is replayed through onFinish so the voice row becomes visible and the
        // clip is loaded just as after a fresh recording.
        if(this.viewModel.haveVoicePath()){
            onFinish(this.viewModel.getVoice().getmVoicePath());
        }
        // Registers this view for upload results only after the saved voice has been restored.
        this.viewModel.getVoice().voiceListener = this;
    }

    /**
     * 点击录音删除
     */
    @OnClick(R.id.del)
    protected void onDelVoice(){
        // Deleting hides the voice row and clears the model's path, then immediately starts the
        // permission and recording flow again for a replacement clip.
        deleteVoice();
        onVoiceClick();
    }

    /**
     * 上传失败
     */
    @Override
    public void onFail() {
        mVoiceView.error();
        // After a failed upload the voice view shows its error state, and tapping it asks the
        // model's voice object to upload again.
        mVoiceView.errorClickListener = this::reUploadVoice;
    }

    /**
     * 完成录制
     */
    @Override
    public void onFinish(String path) {
        mVoiceLayout.setVisibility(VISIBLE);
        mVoiceView.loadVoiceUrl(path);
        // The null check lets a recording be shown even if no model has been bound yet; in that
        // case the path is not stored anywhere.
        if(viewModel != null){
            viewModel.getVoice().addVoicePath(path);
        }
    }

    /**
     * 上传成功
     */
    @Override
    public void onSuccess() {
        mVoiceView.hiddenError();
    }

    /**
     * 点击录制语音
     */
    @OnClick(R.id.create_voice)
    protected void onVoiceClick(){
        HHCommonUI.closeSoftKeyboard(getContext());
        // The soft keyboard is closed first. RECORD_AUDIO is then requested at runtime: a grant
        // leads to startRecord, and a denial shows the hh_permission_audio alert.
        AndPermission.with(getContext()).runtime().permission(Manifest.permission.RECORD_AUDIO)
                .onGranted(this::onRecordGranted)
                .onDenied(this::onRecordDenied).start();
    }

    /**
     * 上传失败，再次上传
     */
    private void reUploadVoice(){
        viewModel.getVoice().reUpload();
    }

    /**
     * 同意录音
     */
    private void onRecordGranted(List<String> list) {
        startRecord();
    }

    /**
     * 拒绝录音
     */
    private void onRecordDenied(List<String> list) {
        HHAppUtils.Permission.alert(getContext(), R.string.hh_permission_audio);
    }
}
