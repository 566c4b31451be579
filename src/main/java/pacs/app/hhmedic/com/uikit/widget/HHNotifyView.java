/*
 * Inflates its layout into this frame, binds one text view, and renders an HHNotifyViewModel into
 * it. The model sets visibility, HTML-formatted text, an optional larger font and a click
 * listener. bindModel only adds settings and never resets them, so state from an earlier model can
 * carry over to the next one.
 */
package pacs.app.hhmedic.com.uikit.widget;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import pacs.app.hhmedic.com.R;

public class HHNotifyView extends FrameLayout {

    public HHNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @BindView(R.id.notify_text)
    TextView mNotifyText;

    private void initView(Context context) {
        View.inflate(context, R.layout.hh_notifty_view, this);
        ButterKnife.bind(this);
    }

    public void bindModel(HHNotifyViewModel model) {
        // A hidden model leaves the old text in place and only sets the frame to GONE.
        setVisibility(model.visible ? View.VISIBLE : View.GONE);
        if (model.visible) {
            mNotifyText.setText(model.getContent());
        }
        // When largeText is false the text size is not reset, so a size set by an earlier bind
        // stays.
        if (model.largeText) {
            mNotifyText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.hh_14_font));
        }
        // A null listener leaves any listener from an earlier bind attached.
        if (model.clickListener != null)
            mNotifyText.setOnClickListener(model.clickListener);
    }

    public void noIcon() {
        // Clears every compound drawable, so any icon set in the layout goes away.
        mNotifyText.setCompoundDrawables(null, null, null, null);
    }

    public static class HHNotifyViewModel {
        public View.OnClickListener clickListener;
        public String content;
        public boolean visible;
        public boolean largeText;

        /**
         * Every field keeps its default here, so the view stays GONE until visible is set to true.
         */
        public HHNotifyViewModel() {
        }

        public Spanned getContent() {
            // The content is parsed as legacy-mode HTML, so markup such as bold tags is rendered
            // instead of shown as text.
            return Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY);
        }

        public HHNotifyViewModel(String content) {
            this.content = content;
            // For example, "" gives visible false, while "<b>Hi</b>" gives visible true and large
            // text.
            visible = !TextUtils.isEmpty(content);
            largeText = true;
        }
    }
}
