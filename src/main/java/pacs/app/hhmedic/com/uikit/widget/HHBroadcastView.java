/*
 * Inflates its layout into this frame and binds the marquee text view through ButterKnife.
 * setContent is the only way to change it: a non-empty string is shown and makes the frame
 * visible, while a null or empty string hides the whole frame.
 */
package pacs.app.hhmedic.com.uikit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import pacs.app.hhmedic.com.R;

public class HHBroadcastView extends FrameLayout {

    @BindView(R.id.content)
    HHMarqueeTextView mContentText;

    public HHBroadcastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.hh_broadcast_view, this);
        ButterKnife.bind(this);
    }

    public void setContent(String content) {
        boolean visible = !TextUtils.isEmpty(content);
        // Empty content leaves the old text in place, which does not matter because the frame is
        // hidden with GONE.
        if (visible) mContentText.setText(content);
        setVisibility(visible ? VISIBLE: GONE);
    }
}
