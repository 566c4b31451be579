/*
 * Head of the search results: the keyword (tap cancel to leave), and the department filter
 * (and a tag filter, which hiddenDirLayout hides).
 */
package pacs.app.hhmedic.com.expert.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import pacs.app.hhmedic.com.R;

/**
 * Taps on the department, tag and cancel views are forwarded to the public listener fields. Those
 * fields are read at tap time, so they can be set after construction, and a null listener makes
 * the tap do nothing.
 */
public class HHSearchHeaderView extends FrameLayout {
    public interface OnFilterListener {
        void onFilterDepart();

        void onFilterTag();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public OnFilterListener onFilterListener;
    public OnCancelListener cancelListener;
    private final TextView keyView;
    private final TextView departView;
    private final TextView tagView;

    public HHSearchHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.hh_search_header_view, this, true);
        keyView = findViewById(R.id.key);
        departView = findViewById(R.id.depart);
        tagView = findViewById(R.id.tag);
        departView.setOnClickListener(v -> {
            if (onFilterListener != null) {
                onFilterListener.onFilterDepart();
            }
        });
        tagView.setOnClickListener(v -> {
            if (onFilterListener != null) {
                onFilterListener.onFilterTag();
            }
        });
        findViewById(R.id.cancel).setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });
    }

    public void setSearchKey(String key) {
        keyView.setText(key);
    }

    /**
     * Only the tag filter is hidden; the department filter and cancel stay visible.
     */
    public void hiddenDirLayout() {
        tagView.setVisibility(GONE);
    }

    /**
     * Both texts are set even when the tag view is hidden.
     */
    public void bindDataForTag(String depart, String tag) {
        departView.setText(depart);
        tagView.setText(tag);
    }
}
