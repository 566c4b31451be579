/*
 * Builds a search bar from an edit field and a search button, bound through ButterKnife. Typing
 * keeps the button and the edit background in sync with whether there is text. A search starts
 * either from the button or from the keyboard's search action, and the current text goes to
 * searchListener.
 */
package pacs.app.hhmedic.com.uikit.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pacs.app.hhmedic.com.R;

public class HHSearchBar extends FrameLayout {

    /**
     * Receives the full text of the field at the moment a search is triggered.
     */
    public interface OnSearch {
        void onSearch(String text);
    }

    @BindView(R.id.search_btn)
    Button mSearchBtn;

    @BindView(R.id.hh_search_edit)
    EditText mText;

    @BindView(R.id.search_main)
    View mSearchMain;

    /**
     * While this is null, searches are silently ignored.
     */
    public OnSearch searchListener;

    public HHSearchBar(Context context) {
        super(context);
        initView();
    }

    private boolean hasText() {
        return mText.getText().length() > 0;
    }

    /**
     * Both constructors run this. Until the first edit, the button's visibility and the field's
     * background come from the layout.
     */
    private void initView() {
        View.inflate(getContext(), R.layout.hh_search_bar_view, this);
        ButterKnife.bind(this);
        mText.setOnEditorActionListener(this::onEditorAction);
        mText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button shows and the background switches to the half-corner drawable only
                // while there is text. Clearing the field hides the button again.
                setSearchVisible(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * With text, the search action fires onSearch and returns false, so the editor still applies
     * its default handling. With an empty field it returns true and nothing else happens. Any
     * other action is not handled.
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean consumed = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (hasText()) {
                onSearch();
            } else {
                consumed = true;
            }
        }
        return consumed;
    }

    public void setHint( String hint ){
        mText.setHint( hint );
    }

    private void setSearchVisible(boolean visible) {
        mSearchBtn.setVisibility(visible ? VISIBLE : GONE);
        mText.setBackgroundResource(visible ? R.drawable.hh_white_corner_half_bg : R.drawable.hh_white_corner_back);
    }

    public HHSearchBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @OnClick(R.id.search_btn)
    protected void onSearch() {
        // The text is passed as typed, with no trimming and no empty check. The button is only
        // visible when there is text.
        if (null != searchListener) searchListener.onSearch(mText.getText().toString());
    }

    public void removeFocus(){
        // Only makes the container able to take focus in touch mode. It does not request focus
        // itself.
        mSearchMain.setFocusableInTouchMode(true);
    }
}
