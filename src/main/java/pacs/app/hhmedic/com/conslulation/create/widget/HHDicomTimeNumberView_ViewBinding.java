/*
 * Attaches HHDicomTimeNumberView to its layout: it fills mDateLabel, mDicomNumber and mTimeLayout
 * from the source view and hooks time_layout to both the click and long-click handlers. unbind
 * clears the fields and listeners and may run only once.
 */
package pacs.app.hhmedic.com.conslulation.create.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;

public class HHDicomTimeNumberView_ViewBinding implements Unbinder {
    private HHDicomTimeNumberView target;

    private View timeLayoutView;

    @UiThread
    public HHDicomTimeNumberView_ViewBinding(HHDicomTimeNumberView target) {
        this(target, target);
    }

    @UiThread
    public HHDicomTimeNumberView_ViewBinding(final HHDicomTimeNumberView target, View source) {
        this.target = target;

        target.mDateLabel = Utils.findRequiredViewAsType(source, R.id.date_label, "field 'mDateLabel'", TextView.class);
        target.mDicomNumber = Utils.findRequiredViewAsType(source, R.id.dicom_number, "field 'mDicomNumber'", EditText.class);
        View view;
        // One lookup serves the field and both handlers, so the same reference is kept in
        // timeLayoutView for unbind.
        view = Utils.findRequiredView(source, R.id.time_layout, "field 'mTimeLayout', method 'onClick', and method 'longClick'");
        target.mTimeLayout = view;
        timeLayoutView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been
        // dispatched, so a fast double tap opens one date picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                // The long click's result comes from longClick, which always returns true.
                return target.longClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HHDicomTimeNumberView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDateLabel = null;
        target.mDicomNumber = null;
        target.mTimeLayout = null;

        timeLayoutView.setOnClickListener(null);
        timeLayoutView.setOnLongClickListener(null);
        timeLayoutView = null;
    }
}
