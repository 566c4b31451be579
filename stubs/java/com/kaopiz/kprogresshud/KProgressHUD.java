/*
 * Stand-in for the KProgressHUD library (com.kaopiz:kprogresshud, not served here): a small
 * undecorated Dialog with an indeterminate ProgressBar and an optional label, as the app's
 * create/setStyle/setCancellable/setLabel/show/dismiss/isShowing calls use it.
 */
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The dialog is built on the first show and reused after that, and cancellable and label values
 * set before then are kept and applied at that point. Unlike the library's HUD, it has no details
 * label, progress value, dim amount or grace time.
 */
public class KProgressHUD {
    public enum Style {
        SPIN_INDETERMINATE, PIE_DETERMINATE, ANNULAR_DETERMINATE, BAR_DETERMINATE
    }

    private final Context mContext;
    private Dialog mDialog;
    private TextView mLabelView;
    private String mLabel;
    private boolean mCancellable;

    private KProgressHUD(Context context) {
        mContext = context;
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /** Only the spinning style is drawn; the others show the same spinner. */
    public KProgressHUD setStyle(Style style) {
        return this;
    }

    public KProgressHUD setCancellable(boolean isCancellable) {
        mCancellable = isCancellable;
        if (mDialog != null) {
            mDialog.setCancelable(isCancellable);
        }
        return this;
    }

    public KProgressHUD setLabel(String label) {
        mLabel = label;
        if (mLabelView != null) {
            mLabelView.setText(label);
            mLabelView.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public KProgressHUD show() {
        if (mDialog == null) {
            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout box = new LinearLayout(mContext);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            int pad = (int) (16 * mContext.getResources().getDisplayMetrics().density);
            box.setPadding(pad, pad, pad, pad);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xCC000000);
            bg.setCornerRadius(pad / 2f);
            box.setBackground(bg);
            box.addView(new ProgressBar(mContext));
            mLabelView = new TextView(mContext);
            mLabelView.setTextColor(Color.WHITE);
            mLabelView.setPadding(0, pad / 2, 0, 0);
            box.addView(mLabelView);
            mDialog.setContentView(box);
            if (mDialog.getWindow() != null) {
                mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            mDialog.setCancelable(mCancellable);
            setLabel(mLabel);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
