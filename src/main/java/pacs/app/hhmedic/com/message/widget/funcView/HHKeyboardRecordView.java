/*
 * A record panel whose start button first asks at runtime for permission to record audio and write
 * external storage. When both are granted, recordListener.onStart is called so the caller can
 * begin recording. When either is denied, a short toast centred on screen explains that audio
 * permission is needed. The start view and click handler are wired by the generated binding during
 * init.
 */
package pacs.app.hhmedic.com.message.widget.funcView;

import android.Manifest;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import pacs.app.hhmedic.com.R;

public class HHKeyboardRecordView extends FrameLayout {
    /**
     * May be null, in which case a granted permission triggers nothing.
     */
    public OnKeyBoardRecordListener recordListener;
    @BindView(R.id.start_layout)
    View mStartView;

    public HHKeyboardRecordView(@NonNull Context context) {
        super(context);
        init();
    }

    public HHKeyboardRecordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    private void notifyRecordStart() {
        if(null != recordListener) {
            recordListener.onStart();
        }
    }

    private void init() {
        inflate(getContext(), R.layout.hh_keyboard_func_record_view, this);
        ButterKnife.bind(this);
    }

    private void onPermissionGranted(List<String> permissions) {
        notifyRecordStart();
    }

    private void onPermissionDenied(List<String> permissions) {
        alertPermission();
    }

    /**
     * Public so callers can show the same permission notice from elsewhere, for example after a
     * recording fails.
     */
    public void alertPermission() {
        Toast toast = Toast.makeText(getContext(), R.string.hh_permission_audio, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Both permissions are requested together, and onGranted or onDenied runs once for the whole
     * request.
     */
    @OnClick(R.id.start)
    protected void recordClick() {
        AndPermission.with(getContext())
                .runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .onGranted(res -> onPermissionGranted(res))
                .onDenied(res -> onPermissionDenied(res))
                .start();
    }
}
