/*
 * Provides a text-entry box with an attached voice note, driven by an HHTextViewModel. The
 * constructor first reads a minimum height from the hh_text attributes and then inflates the
 * layout, so that value can be applied to the text area. Tapping the text area opens the keyboard
 * on the edit field. Voice recording, deletion, restore and upload retry work through the record
 * window and the model's voice object: a finished or restored clip always passes through onFinish,
 * and upload results arrive through onFail and onSuccess.
 */
package pacs.app.hhmedic.com.conslulation.create.widget;

import android.Manifest;
import android.content.Context;
import android.content.res.TypedArray;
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
import pacs.app.hhmedic.com.conslulation.create.viewModel.HHTextViewModel;
import pacs.app.hhmedic.com.conslulation.create.viewModel.HHVoiceListener;
import pacs.app.hhmedic.com.databinding.HhCreateTextInfoBinding;
import pacs.app.hhmedic.com.media.voice.widget.HHRecordWindow;
import pacs.app.hhmedic.com.media.voice.widget.HHVoiceView;
import pacs.app.hhmedic.com.uikit.HHCommonUI;

public class HHTextView extends FrameLayout implements HHRecordWindow.OnRecordComplete, HHVoiceListener{

    HhCreateTextInfoBinding binding;
    @BindView(R.id.voiceView) HHVoiceView mVoiceView;
    @BindView(R.id.voice_layout) View mVoiceLayout;
    @BindView(R.id.create_voice) View mCreateVoice;

    private HHTextViewModel viewModel;
    private HHRecordWindow recordWindow;
    /**
     * Holds the minimum height in pixels for the text area. It must be set before initView runs,
     * because initView applies it.
     */
    float minHeight;

    public HHTextView(Context context, AttributeSet attr) {
        super(context, attr);
        TypedArray array = context.obtainStyledAttributes(attr, R.styleable.hh_text);
        // The hh_min_height attribute is used when the layout supplies it; otherwise the
        // hh_text_min_height dimension resource is used.
        minHeight = array.getDimension(R.styleable.hh_text_hh_min_height, context.getResources().getDimension(R.dimen.hh_text_min_height));
        // The TypedArray is recycled right after the single read so it returns to the system pool.
        array.recycle();
        initView(context);
    }

    /**
     * Creates the record window lazily on first use and makes this view its completion callback.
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
        // The window opens only when HHAppUtils.Permission.audio reports true.
        if(HHAppUtils.Permission.audio(getContext())){
            getRecordWindow().show(this, false);
        }
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.hh_create_text_info, this, false);
        addView(binding.getRoot());
        // The float minimum height is truncated to whole pixels, for example 120.7 becomes 120.
        binding.textLayout.setMinimumHeight((int) minHeight);
        // A tap anywhere in the text area focuses the edit field and opens the keyboard, not only
        // a tap on the field itself.
        binding.textLayout.setOnClickListener(this::onEditClick);
        // ButterKnife can find the voice and create-voice children only after the root has been
        // added above.
        ButterKnife.bind(this);
        mVoiceView.setLeftBlue();
    }

    private void onEditClick(View view) {
        HHCommonUI.openSoftKeyboard(binding.editText);
    }

    public void bindViewModel(HHTextViewModel model) {
        this.viewModel = model;
        binding.setTextViewModel(this.viewModel);
        // A null model is accepted here and is passed to the binding as well.
        if(this.viewModel == null){
            mCreateVoice.setVisibility(GONE);
        }else {
            mCreateVoice.setVisibility(VISIBLE);
            // An existing voice path is restored through onFinish, which shows the voice row and
            // loads the clip.
            if(this.viewModel.haveVoicePath()){
                onFinish(this.viewModel.getVoice().getmVoicePath());
            }
            // The listener is attached after the restore, so upload results for this model reach
            // this view.
            this.viewModel.getVoice().voiceListener = this;
        }
    }

    @OnClick(R.id.del)
    protected void onDelVoice(){
        // Removing the clip clears the model path and hides the row, then starts recording a new
        // clip straight away.
        deleteVoice();
        onVoiceClick();
    }

    @Override
    public void onFail() {
        mVoiceView.error();
        // A failed upload switches the voice view to its error look, and a tap on it triggers
        // reUploadVoice.
        mVoiceView.errorClickListener = this::reUploadVoice;
    }

    @Override
    public void onFinish(String path) {
        mVoiceLayout.setVisibility(VISIBLE);
        mVoiceView.loadVoiceUrl(path);
        // Without a bound model, the clip is displayed but its path is not stored.
        if(viewModel != null){
            viewModel.getVoice().addVoicePath(path);
        }
    }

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
        // The keyboard is hidden before the runtime RECORD_AUDIO request. Granting leads to the
        // record window, and denying shows the audio-permission alert.
        AndPermission.with(getContext()).runtime().permission(Manifest.permission.RECORD_AUDIO)
                .onGranted(this::onRecordGranted)
                .onDenied(this::onRecordDenied).start();
    }

    /**
     * 上传失败，再次上传
     */
    private void reUploadVoice(){
        // Reads the view model without a null check, so a model must have been bound before this
        // runs.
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
