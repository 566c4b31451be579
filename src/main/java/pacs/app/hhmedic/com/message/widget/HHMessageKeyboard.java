/*
 * The reply keyboard: a text field with a send button (shown only while the field holds text, so
 * an empty text cannot be sent), a voice key that opens the record panel, a "+" key that opens the
 * function grid, and a hide key that gives the screen back its menu (hideListener). A recorded
 * clip's path goes to voiceListener and soundListener.
 */
package pacs.app.hhmedic.com.message.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.media.voice.widget.HHRecordWindow;
import pacs.app.hhmedic.com.message.widget.funcView.HHFuncViewModel;
import pacs.app.hhmedic.com.message.widget.funcView.HHKeyboardFuncView;
import pacs.app.hhmedic.com.message.widget.funcView.HHKeyboardRecordView;
import pacs.app.hhmedic.com.message.widget.funcView.OnFuncViewClick;
import pacs.app.hhmedic.com.message.widget.funcView.OnKeyBoardRecordListener;
import pacs.app.hhmedic.com.uikit.HHCommonUI;

import sj.keyboard.widget.FuncLayout;

/**
 * The send button and the "+" key share one slot, and updateSendButton swaps them on every text
 * change. funcLayout holds two panels, the function grid and the record panel. toggleFunc shows
 * one of them at a time. closeFunc hides the holder and then tells funcListeners and
 * closeListener.
 */
public class HHMessageKeyboard extends LinearLayout {
    public interface OnHideListener {
        void onHide();
    }

    public interface OnVoiceListener {
        void onVoice(String path);
    }

    /** The text field; tells its size changes (it grows with its text). */
    public static class HHChatEditText extends AppCompatEditText {
        public interface OnSizeChangedListener {
            void onSizeChanged(int w, int h, int oldw, int oldh);
        }

        private OnSizeChangedListener sizeChangedListener;

        public HHChatEditText(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setOnSizeChangedListener(OnSizeChangedListener listener) {
            sizeChangedListener = listener;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            if (sizeChangedListener != null) sizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    /**
     * hideListener answers the hide key. closeListener fires each time the panel holder goes from
     * shown to hidden, including after a recording starts or a grid key is tapped.
     */
    public OnHideListener hideListener;
    public OnHideListener closeListener;
    /**
     * soundListener and voiceListener receive the same clip path, with voiceListener told first.
     */
    public OnVoiceListener soundListener;
    public OnVoiceListener voiceListener;

    /**
     * Only reset reads this, preferring it to the view's own context when closing the soft
     * keyboard.
     */
    private Activity activity;
    private final HHChatEditText etChat;
    private final Button btnSend;
    private final View addButton;
    private final View funcLayout;
    private final HHKeyboardFuncView funcView;
    private final HHKeyboardRecordView recordView;
    /**
     * These listeners are told when the holder opens, with its height, and when it closes.
     */
    private final List<FuncLayout.OnFuncKeyBoardListener> funcListeners = new ArrayList<>();

    public HHMessageKeyboard(Context context) {
        this(context, null);
    }

    public HHMessageKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // inflate attaches the layout as children of this view, so the findViewById calls below
        // must come after it.
        inflate(context, R.layout.hh_message_keyboard, this);
        etChat = findViewById(R.id.hh_kb_et_chat);
        btnSend = findViewById(R.id.hh_kb_send);
        addButton = findViewById(R.id.hh_kb_add);
        funcLayout = findViewById(R.id.hh_kb_func_layout);
        funcView = findViewById(R.id.hh_kb_func_view);
        recordView = findViewById(R.id.hh_kb_record_view);
        etChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendButton();
            }
        });
        // Tapping the text field closes any open panel so it does not sit under the soft keyboard.
        etChat.setOnClickListener(v -> closeFunc());
        addButton.setOnClickListener(v -> toggleFunc(funcView));
        findViewById(R.id.hh_kb_voice).setOnClickListener(v -> toggleFunc(recordView));
        findViewById(R.id.hh_kb_hide).setOnClickListener(v -> {
            if (hideListener != null) hideListener.onHide();
        });
        // Only a start request does anything here; a stop from the record panel is ignored.
        recordView.recordListener = new OnKeyBoardRecordListener() {
            @Override
            public void onStart() {
                startRecord();
            }

            @Override
            public void onStop() {
            }
        };
        // Sets the state for the empty field: send is hidden and disabled, and "+" is shown.
        updateSendButton();
    }

    private void updateSendButton() {
        // Whitespace counts as empty. For example, "   " trims to "", which keeps send hidden.
        boolean hasText = !TextUtils.isEmpty(etChat.getText() == null ? null : etChat.getText().toString().trim());
        btnSend.setVisibility(hasText ? VISIBLE : GONE);
        btnSend.setEnabled(hasText);
        addButton.setVisibility(hasText ? GONE : VISIBLE);
    }

    private void startRecord() {
        HHRecordWindow window = new HHRecordWindow(getContext());
        // A null or empty path is ignored, so both listeners only ever get a non-empty path.
        window.recordCompleteListener = path -> {
            if (TextUtils.isEmpty(path)) return;
            if (voiceListener != null) voiceListener.onVoice(path);
            if (soundListener != null) soundListener.onVoice(path);
        };
        // The window is shown over this view, and the panel is closed afterwards, which also fires
        // the close listeners.
        window.show(this, true);
        closeFunc();
    }

    private void toggleFunc(View panel) {
        // A panel counts as open only if the holder and that same panel are both shown. Tapping
        // "+" while the record panel is up therefore switches panels instead of closing.
        boolean open = funcLayout.getVisibility() == VISIBLE && panel.getVisibility() == VISIBLE;
        if (open) {
            closeFunc();
            return;
        }
        // The soft keyboard is closed first so it and the panel do not share the space.
        HHCommonUI.closeSoftKeyboard(getContext());
        funcView.setVisibility(panel == funcView ? VISIBLE : GONE);
        recordView.setVisibility(panel == recordView ? VISIBLE : GONE);
        funcLayout.setVisibility(VISIBLE);
        // The height passed is the one from the last layout pass, read right after the holder is
        // made visible.
        for (FuncLayout.OnFuncKeyBoardListener l : funcListeners) l.OnFuncPop(funcLayout.getHeight());
    }

    private void closeFunc() {
        // Returning early means the listeners fire only on a real change from shown to hidden.
        if (funcLayout.getVisibility() != VISIBLE) return;
        funcLayout.setVisibility(GONE);
        for (FuncLayout.OnFuncKeyBoardListener l : funcListeners) l.OnFuncClose();
        if (closeListener != null) closeListener.onHide();
    }

    public boolean isFuncOpen() {
        return funcLayout.getVisibility() == VISIBLE;
    }

    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    public HHChatEditText getEtChat() {
        return etChat;
    }

    public Button getBtnSend() {
        return btnSend;
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener listener) {
        funcListeners.add(listener);
    }

    public void hiddenKeyboard(int visibility) {
        setVisibility(visibility);
        // Hiding this view also drops the soft keyboard, but showing it does not open the
        // keyboard.
        if (visibility != VISIBLE) {
            HHCommonUI.closeSoftKeyboard(getContext());
        }
    }

    public void updateFuncsItem(ArrayList<HHFuncViewModel> models, OnFuncViewClick click) {
        funcView.setData(models);
        // The holder is closed before the tapped key is passed on. With a null click, a tap only
        // closes the panel.
        funcView.onFuncViewClickListener = model -> {
            closeFunc();
            if (click != null) click.onClick(model);
        };
    }

    /** Hides the soft keyboard and the function panel. */
    public void reset() {
        HHCommonUI.closeSoftKeyboard(activity != null ? activity : getContext());
        closeFunc();
    }

    public void openSoftKeyboard() {
        // Closing the panel first stops it and the soft keyboard from overlapping.
        closeFunc();
        HHCommonUI.openSoftKeyboard(etChat);
    }

    /** After a send: the field is emptied and ready for the next message. */
    public void resumeEdit() {
        // Setting empty text runs the watcher, so the send button hides and "+" returns.
        etChat.setText("");
        etChat.requestFocus();
    }
}
