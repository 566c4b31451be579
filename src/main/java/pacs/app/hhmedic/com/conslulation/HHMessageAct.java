/*
 * Base for consultation screens that combine a message list with a chat keyboard, camera capture
 * and photo picking; subclasses supply the actual sending and list positions. The keyboard's send,
 * voice and close events go to abstract hooks, and keyboard or function-panel resizes scroll the
 * list to its last row. Picked or captured media comes back through onActivityResult and goes to
 * sendMedia. The message bind listener and the audio player follow the lifecycle: registered in
 * onResume, and unregistered and stopped in onPause.
 */
package pacs.app.hhmedic.com.conslulation;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;
import app.galmenix.com.hhsdk.utils.HHFileUtils;

import butterknife.BindView;

import com.galmenix.matisse.Matisse;
import com.picker.PhotoPicker;

import io.github.memfis19.annca.Annca;
import io.github.memfis19.annca.internal.configuration.AnncaConfiguration;

import java.util.ArrayList;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.application.HHAppUtils;
import pacs.app.hhmedic.com.conslulation.detail.widget.HHDetailMenuLayout;
import pacs.app.hhmedic.com.conslulation.reply.sender.HHMessageFactory;
import pacs.app.hhmedic.com.media.voice.HHAudioPlayer;
import pacs.app.hhmedic.com.message.HHMessageAdapter;
import pacs.app.hhmedic.com.message.HHMessageBindActListener;
import pacs.app.hhmedic.com.message.HHMessageUtils;
import pacs.app.hhmedic.com.message.widget.HHMessageKeyboard;
import pacs.app.hhmedic.com.message.widget.funcView.HHFuncViewModel;
import pacs.app.hhmedic.com.uikit.HHRecyclerAct;

import sj.keyboard.widget.FuncLayout;

/**
 * 会诊详情Activity多媒体处理
 */
public abstract class HHMessageAct extends HHRecyclerAct<HHMessageAdapter, HHDataController> implements HHMessageBindActListener {
    /**
     * Both fields are filled by the view binding before initViews runs, which bindKeyboard and the
     * scroll listener depend on.
     */
    @BindView(R.id.menu)
    protected HHDetailMenuLayout mDetailMenu;
    @BindView(R.id.keyboard_bar)
    protected HHMessageKeyboard mKeyBoard;
    protected HHMessageFactory messageFactory;

    @Override
    public void finish() {
        // Audio is stopped before finishing so playback does not outlive the screen.
        HHAudioPlayer.getInstance(this).stop();
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hhconsulation_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 368 is the same request code given to the camera builder in openCamera.
            if (requestCode == 368) {
                boolean sendOriginalImage = data.getBooleanExtra("picker", false);
                ArrayList<String> list = data.getStringArrayListExtra("io.memfis19.annca.camera_video_file_path");
                // The image flag is inverted here, so when the "picker" extra is absent the
                // boolean passed to sendMedia is true.
                sendMedia(list, !sendOriginalImage);
            } else if (requestCode == 10001) {
                // The picked items are copied to files first, and then sent with the flag always
                // false.
                ArrayList list = new ArrayList<>(Matisse.obtainResult(data));
                sendMedia(new ArrayList<>(HHFileUtils.copyFiles(this, list)), false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen stays on for the whole lifetime of this activity's window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HHMessageUtils.unRegister();
    }

    @Override
    protected void onPause() {
        super.onPause();
        HHAudioPlayer.getInstance(this).stop();
        // Registration happens in onResume and removal in onPause, so only the foreground message
        // screen receives bind callbacks; onDestroy unregisters again.
        HHMessageUtils.unRegister();
    }

    @Override
    protected void onResume() {
        super.onResume();
        HHMessageUtils.registeBindListener(this);
    }

    /**
     * The boolean is true from the camera path unless the "picker" extra was set, and always false
     * from the picker path.
     */
    protected abstract void sendMedia(ArrayList list, boolean isCompress);

    @Override
    public abstract void onRefresh();

    @Override
    public abstract void onSendSuccess();

    protected abstract void sendText(String text);

    protected abstract void onVoiceInput(String file);

    protected abstract void closeFuncLayout();

    /**
     * Returned index is where scrollToBottom scrolls; it must be a valid adapter position.
     */
    protected abstract int getLastPosition();

    @Override
    protected void initViews() {
        super.initViews();
        bindKeyboard();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change, including the end of a scroll, collapses the keyboard
                // and the function panel.
                mKeyBoard.reset();
                closeFuncLayout();
            }
        });
    }

    private void bindKeyboard() {
        mKeyBoard.bindActivity(this);
        mKeyBoard.getEtChat().setOnSizeChangedListener((w, h, ow, oh) -> onKeyboardSizeChanged(w, h, ow, oh));
        mKeyBoard.getBtnSend().setOnClickListener(v -> onSendClick(v));
        mKeyBoard.addOnFuncKeyBoardListener(new FuncLayout.OnFuncKeyBoardListener() {
            @Override
            public void OnFuncPop(int height) {
                scrollToBottomDelayed();
            }

            @Override
            public void OnFuncClose() {

            }
        });
        // The keyboard calls back into the subclass hooks instead of handling close or
        // recorded-voice files itself.
        mKeyBoard.closeListener = () -> closeFuncLayout();
        mKeyBoard.voiceListener = (file) -> onVoiceInput(file);
    }

    private void onKeyboardSizeChanged(int w, int h, int ow, int oh) {
        scrollToBottomDelayed();
    }

    private void onSendClick(View v) {
        String text = mKeyBoard.getEtChat().getText().toString();
        sendText(text);
    }

    /**
     * 稍作延迟后滚动到底部
     */
    protected void scrollToBottomDelayed() {
        // A 10 ms delay lets the resized layout settle before scrolling to the last row.
        mRecyclerView.postDelayed(() -> scrollToBottom(), 10);
    }

    /**
     * 滚动到底部
     */
    private void scrollToBottom() {
        mRecyclerView.scrollToPosition(getLastPosition());
    }

    private void openCamera() {
        AnncaConfiguration.Builder builder =
                new AnncaConfiguration.Builder(this, 368);
        builder.setMediaQuality(14);
        // Without camera permission an alert is shown and no camera starts; the builder is
        // discarded.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            HHAppUtils.Permission.alert(this, R.string.hh_permission_camera);
            return;
        }
        Annca annca = new Annca(builder.build());
        annca.launchCamera();
    }

    protected void onFuncItemClick(HHFuncViewModel model) {
        // Model types other than "photo" and "carmer" do nothing.
        switch (model.type) {
            case "photo":
                PhotoPicker.picker(this);
                break;
            case "carmer":
                openCamera();
                break;
        }
    }

    protected void resetInput() {
        mKeyBoard.reset();
        closeFuncLayout();
    }
}
