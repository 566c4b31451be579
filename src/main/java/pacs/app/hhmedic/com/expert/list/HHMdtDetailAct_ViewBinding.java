/*
 * Wires HHMdtDetailAct's bottom bar. It looks up the consultation, video and feidao buttons and
 * the bottom layout under the given root, stores them in the activity's fields, and attaches click
 * listeners that call the matching click methods. The three button views are kept so unbind can
 * detach their listeners, null the activity fields and then let the parent binding clear its own.
 * A second unbind throws.
 */
package pacs.app.hhmedic.com.expert.list;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.uikit.HHRecyclerAct_ViewBinding;

public class HHMdtDetailAct_ViewBinding extends HHRecyclerAct_ViewBinding {
    private HHMdtDetailAct target;

    private View consulationView;
    private View videoView;
    private View feidaoView;

    @UiThread
    public HHMdtDetailAct_ViewBinding(HHMdtDetailAct target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HHMdtDetailAct_ViewBinding(final HHMdtDetailAct target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails with the quoted description when the id is missing from the
        // layout, and castView fails the same way if the view is not a Button.
        view = Utils.findRequiredView(source, R.id.consulation, "field 'mConsulationBtn' and method 'consulationClick'");
        target.mConsulationBtn = Utils.castView(view, R.id.consulation, "field 'mConsulationBtn'", Button.class);
        consulationView = view;
        // The debouncing listener ignores rapid repeat taps, so one tap starts one expert check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.consulationClick();
            }
        });
        target.mBottomView = Utils.findRequiredView(source, R.id.bottom_menu_layout, "field 'mBottomView'");
        view = Utils.findRequiredView(source, R.id.video, "field 'mCVideoBtn' and method 'videoClick'");
        target.mCVideoBtn = Utils.castView(view, R.id.video, "field 'mCVideoBtn'", Button.class);
        videoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.videoClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.feidao, "field 'mCFeidaoBtn' and method 'feidaoClick'");
        target.mCFeidaoBtn = Utils.castView(view, R.id.feidao, "field 'mCFeidaoBtn'", Button.class);
        feidaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feidaoClick();
            }
        });
    }

    @Override
    public void unbind() {
        HHMdtDetailAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mConsulationBtn = null;
        target.mBottomView = null;
        target.mCVideoBtn = null;
        target.mCFeidaoBtn = null;

        // Listeners are removed before the references are dropped, so the views stop holding the
        // activity through the anonymous listeners.
        consulationView.setOnClickListener(null);
        consulationView = null;
        videoView.setOnClickListener(null);
        videoView = null;
        feidaoView.setOnClickListener(null);
        feidaoView = null;

        super.unbind();
    }
}
