/*
 * Wires the detail screen's views and click handlers after the superclass binds its own views, and
 * undoes the same wiring on unbind. Each of the four buttons is looked up under source, cast to
 * Button and stored on the activity. Each also gets a debouncing click listener that calls the
 * matching handler. The bottom bar is looked up without a listener.
 */
package pacs.app.hhmedic.com.expert.list;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.uikit.HHRecyclerAct_ViewBinding;

public class HHExpertDetailAct_ViewBinding extends HHRecyclerAct_ViewBinding {
  private HHExpertDetailAct target;

  private View consulationView;

  private View videoView;

  private View feidaoView;

  private View shuzhongView;

  @UiThread
  public HHExpertDetailAct_ViewBinding(HHExpertDetailAct target) {
    // With only the activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HHExpertDetailAct_ViewBinding(final HHExpertDetailAct target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the id is missing, so a layout
    // lacking one of these views fails at bind time, not on first click.
    view = Utils.findRequiredView(source, R.id.consulation, "field 'mConsulationBtn' and method 'consultationClick'");
    target.mConsulationBtn = Utils.castView(view, R.id.consulation, "field 'mConsulationBtn'", Button.class);
    consulationView = view;
    // The debouncing listener drops a click that follows too closely on another, so a fast double
    // tap runs consultationClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.consultationClick();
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
    view = Utils.findRequiredView(source, R.id.shuzhong, "field 'mShuzhongBtn' and method 'shuzongClick'");
    target.mShuzhongBtn = Utils.castView(view, R.id.shuzhong, "field 'mShuzhongBtn'", Button.class);
    shuzhongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shuzongClick();
      }
    });
  }

  @Override
  public void unbind() {
    HHExpertDetailAct target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConsulationBtn = null;
    target.mBottomView = null;
    target.mCVideoBtn = null;
    target.mCFeidaoBtn = null;
    target.mShuzhongBtn = null;

    // Listeners are removed through the kept view references so the views stop calling into the
    // activity; super.unbind runs last to clear the base class bindings.
    consulationView.setOnClickListener(null);
    consulationView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    feidaoView.setOnClickListener(null);
    feidaoView = null;
    shuzhongView.setOnClickListener(null);
    shuzhongView = null;

    super.unbind();
  }
}
