/*
 * Connects HHDicomDetailAct to its layout. The constructor finds each view in a source view, which
 * is the activity window's decor view by default, stores it in the activity's field, and attaches
 * a debouncing click listener that forwards to the activity's onClick. The clickable views are
 * also kept in this object's own fields, because unbind needs them to detach the listeners after
 * the activity's fields are cleared. Construction has to happen on the UI thread once the layout
 * exists, and unbind may run only once.
 */
package pacs.app.hhmedic.com.dicom;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.dicom.localizer.HHDicomlocalizersView;
import pacs.app.hhmedic.com.dicom.widget.window.HHDicomWindowView;
import pacs.app.hhmedic.com.media.player.IjkVideoView;
import pacs.app.hhmedic.com.uikit.widget.nickSpinner.NiceSpinner;

public class HHDicomDetailAct_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and a null value here is how a second unbind is detected.
     */
    private HHDicomDetailAct target;
    /**
     * Views that carry listeners. They are held here because edit_wc, dicom_menu_clear and
     * dicom_menu_tag have no field on the activity at all.
     */
    private View roiView;
    private View expandBtnView;
    private View spaceView;
    private View autoPlayView;
    private View editWcView;
    private View menuClearView;
    private View syncView;
    private View menuTagView;

    @UiThread
    public HHDicomDetailAct_ViewBinding(HHDicomDetailAct target) {
        // The decor view is the default source, so any id in the activity's window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HHDicomDetailAct_ViewBinding(final HHDicomDetailAct target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the
        // view has another type, so a layout that drops one of these ids fails at bind time.
        target.mStudyList = Utils.findRequiredViewAsType(source, R.id.study_list, "field 'mStudyList'", RecyclerView.class);
        // Each clickable view is found once as a plain View and cast for the field. The same
        // instance receives the listener and is remembered for unbind.
        View view = Utils.findRequiredView(source, R.id.expand_btn, "field 'mExpandBtn' and method 'onClick'");
        target.mExpandBtn = Utils.castView(view, R.id.expand_btn, "field 'mExpandBtn'", ImageButton.class);
        this.expandBtnView = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so a double
        // tap reaches onClick once. Every listener here routes to the same onClick, which switches
        // on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mWindowTop = Utils.findRequiredViewAsType(source, R.id.window_top, "field 'mWindowTop'", HHDicomWindowView.class);
        target.mWindowBottom = Utils.findRequiredViewAsType(source, R.id.window_bottom, "field 'mWindowBottom'", HHDicomWindowView.class);
        target.mLocalizersView = Utils.findRequiredViewAsType(source, R.id.localizer_view, "field 'mLocalizersView'", HHDicomlocalizersView.class);
        target.mSpinner = Utils.findRequiredViewAsType(source, R.id.body_spinner, "field 'mSpinner'", NiceSpinner.class);
        view = Utils.findRequiredView(source, R.id.sync_view, "field 'mSyncView' and method 'onClick'");
        target.mSyncView = Utils.castView(view, R.id.sync_view, "field 'mSyncView'", TextView.class);
        this.syncView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.space_view, "field 'mSpaceView' and method 'onClick'");
        target.mSpaceView = Utils.castView(view, R.id.space_view, "field 'mSpaceView'", TextView.class);
        this.spaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mBottomView = Utils.findRequiredView(source, R.id.bottom_menu_layout, "field 'mBottomView'");
        view = Utils.findRequiredView(source, R.id.auto_play, "field 'mAutoPlay' and method 'onClick'");
        target.mAutoPlay = Utils.castView(view, R.id.auto_play, "field 'mAutoPlay'", Button.class);
        this.autoPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mDicomWindow = Utils.findRequiredView(source, R.id.dicom_window_layout, "field 'mDicomWindow'");
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mVideoView'", IjkVideoView.class);
        view = Utils.findRequiredView(source, R.id.roi, "field 'mROIButton' and method 'onClick'");
        target.mROIButton = Utils.castView(view, R.id.roi, "field 'mROIButton'", Button.class);
        this.roiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // These three views are only click sources: no activity field is set, and the description
        // string names just the method.
        view = Utils.findRequiredView(source, R.id.edit_wc, "method 'onClick'");
        this.editWcView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dicom_menu_clear, "method 'onClick'");
        this.menuClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dicom_menu_tag, "method 'onClick'");
        this.menuTagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Throws IllegalStateException on a second call. It clears target first, then every activity
     * field, then detaches and drops each listener. Afterwards mAutoPlay is null, which is why the
     * activity's handleEvent checks it before touching the button.
     */
    @Override
    @CallSuper
    public void unbind() {
        HHDicomDetailAct target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mStudyList = null;
            target.mExpandBtn = null;
            target.mWindowTop = null;
            target.mWindowBottom = null;
            target.mLocalizersView = null;
            target.mSpinner = null;
            target.mSyncView = null;
            target.mSpaceView = null;
            target.mBottomView = null;
            target.mAutoPlay = null;
            target.mDicomWindow = null;
            target.mVideoView = null;
            target.mROIButton = null;
            target.mToolbar = null;
            this.expandBtnView.setOnClickListener(null);
            this.expandBtnView = null;
            this.syncView.setOnClickListener(null);
            this.syncView = null;
            this.spaceView.setOnClickListener(null);
            this.spaceView = null;
            this.autoPlayView.setOnClickListener(null);
            this.autoPlayView = null;
            this.roiView.setOnClickListener(null);
            this.roiView = null;
            this.editWcView.setOnClickListener(null);
            this.editWcView = null;
            this.menuClearView.setOnClickListener(null);
            this.menuClearView = null;
            this.menuTagView.setOnClickListener(null);
            this.menuTagView = null;
        }
    }
}
