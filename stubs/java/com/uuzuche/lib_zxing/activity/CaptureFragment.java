/*
 * Stand-in for lib_zxing's CaptureFragment (com.uuzuche.lib_zxing, not served here). This is a
 * device stand-in: there is no camera preview or decoder. The fragment shows the layout given by
 * CodeUtils.setFragmentArgs (or an empty frame) and, once started, hands the AnalyzeCallback the
 * text that the run supplies in the system property "hh.scan.text" (onAnalyzeSuccess, with no
 * bitmap), or calls onAnalyzeFailed when the property is not set. It answers once per fragment.
 */
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class CaptureFragment extends Fragment {
    public static final String TEXT_PROPERTY = "hh.scan.text";

    private CodeUtils.AnalyzeCallback analyzeCallback;
    private boolean answered;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        int layoutId = getArguments() == null ? 0 : getArguments().getInt(CodeUtils.LAYOUT_ID, 0);
        if (layoutId != 0) {
            return inflater.inflate(layoutId, container, false);
        }
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (answered || analyzeCallback == null) {
            return;
        }
        answered = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (analyzeCallback == null || !isAdded()) {
                    return;
                }
                String text = System.getProperty(TEXT_PROPERTY);
                if (text != null) {
                    analyzeCallback.onAnalyzeSuccess(null, text);
                } else {
                    analyzeCallback.onAnalyzeFailed();
                }
            }
        });
    }
}
