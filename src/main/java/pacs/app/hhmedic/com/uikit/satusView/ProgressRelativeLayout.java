/*
 * A layout whose content can be swapped for a loading, empty or error state (with a retry button).
 */
package pacs.app.hhmedic.com.uikit.satusView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import pacs.app.hhmedic.com.R;

public class ProgressRelativeLayout extends RelativeLayout {
    /**
     * Built on the first state request and added as the last child, filling the layout. Every
     * other child counts as content.
     */
    private LinearLayout stateView;
    private ProgressBar progressBar;
    private ImageView stateImage;
    private TextView stateText;
    private Button retryButton;

    public ProgressRelativeLayout(Context context) {
        super(context);
    }

    public ProgressRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void ensureStateView() {
        // Created only once; later calls reuse the same views.
        if (stateView != null) {
            return;
        }
        Context context = getContext();
        stateView = new LinearLayout(context);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        stateImage = new ImageView(context);
        stateText = new TextView(context);
        stateText.setGravity(Gravity.CENTER);
        stateText.setTextColor(Color.DKGRAY);
        retryButton = new Button(context);
        retryButton.setText(R.string.hh_retry);
        stateView.addView(progressBar);
        stateView.addView(stateImage);
        stateView.addView(stateText);
        stateView.addView(retryButton);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Added after the content, so it draws on top, and setContentVisibility skips it.
        addView(stateView, params);
    }

    private void showState(boolean loading, int drawable, String text, OnClickListener retry) {
        ensureStateView();
        // Content is hidden, not removed, so showContent brings it back unchanged.
        setContentVisibility(GONE);
        stateView.setVisibility(VISIBLE);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        // A drawable of 0 means no image.
        stateImage.setVisibility(drawable != 0 ? VISIBLE : GONE);
        if (drawable != 0) {
            stateImage.setImageResource(drawable);
        }
        // A null text hides the label.
        stateText.setVisibility(text != null ? VISIBLE : GONE);
        stateText.setText(text);
        retryButton.setVisibility(retry != null ? VISIBLE : GONE);
        // A null retry also clears the listener left by an earlier error state.
        retryButton.setOnClickListener(retry);
    }

    private void setContentVisibility(int visibility) {
        // Visits every child except the state view, so content added from XML or code is covered
        // either way.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != stateView) {
                child.setVisibility(visibility);
            }
        }
    }

    public void showLoading() {
        showState(true, 0, null, null);
    }

    public void showContent() {
        setContentVisibility(VISIBLE);
        // Before any state has been shown there is no state view to hide.
        if (stateView != null) {
            stateView.setVisibility(GONE);
        }
    }

    public void showEmpty(int drawable, String text) {
        showState(false, drawable, text, null);
    }

    public void showError(int drawable, String text, OnClickListener retry) {
        showState(false, drawable, text, retry);
    }

    public void setLoadingColor() {
        ensureStateView();
        // Builds the state views if needed, so the tint can be set before the first showLoading.
        // The same bar is reused, so the color holds for every later loading state.
        progressBar.getIndeterminateDrawable().setTint(ContextCompat.getColor(getContext(), R.color.hh_blue));
    }

}
