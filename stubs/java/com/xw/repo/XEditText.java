/*
 * Stand-in for the XEditText library (com.xw.repo:xedittext, not served here): an EditText that
 * can group its input by a pattern with a separator (setPattern(new int[]{4, 4, 4}) +
 * setSeparator(" ") shows "1234 5678 9012"), set text through that formatting (setTextEx) and
 * give the text without separators or surrounding blanks (getTextTrimmed).
 */
package com.xw.repo;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class XEditText extends AppCompatEditText {
    private String mSeparator = "";
    private int[] mPattern;
    private boolean mFormatting;

    public XEditText(Context context) {
        this(context, null);
    }

    public XEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                format(s);
            }
        });
    }

    public void setSeparator(String separator) {
        mSeparator = separator == null ? "" : separator;
        format(getText());
    }

    public void setPattern(int[] pattern) {
        mPattern = pattern;
        format(getText());
    }

    /** Sets the text, formatted by the pattern and separator. */
    public void setTextEx(CharSequence text) {
        setText(text);
        if (getText() != null) {
            setSelection(getText().length());
        }
    }

    /** The text without separators and without leading or trailing blanks. */
    public String getTextTrimmed() {
        return strip(getText() == null ? "" : getText().toString()).trim();
    }

    private String strip(String text) {
        return TextUtils.isEmpty(mSeparator) ? text : text.replace(mSeparator, "");
    }

    private void format(Editable s) {
        if (mFormatting || s == null || mPattern == null || mPattern.length == 0
                || TextUtils.isEmpty(mSeparator)) {
            return;
        }
        String raw = strip(s.toString());
        StringBuilder out = new StringBuilder();
        int pos = 0;
        for (int i = 0; i < mPattern.length && pos < raw.length(); i++) {
            int end = Math.min(raw.length(), pos + mPattern[i]);
            if (out.length() > 0) {
                out.append(mSeparator);
            }
            out.append(raw, pos, end);
            pos = end;
        }
        if (pos < raw.length()) {
            out.append(raw.substring(pos));
        }
        if (!out.toString().equals(s.toString())) {
            mFormatting = true;
            s.replace(0, s.length(), out);
            mFormatting = false;
        }
    }
}
