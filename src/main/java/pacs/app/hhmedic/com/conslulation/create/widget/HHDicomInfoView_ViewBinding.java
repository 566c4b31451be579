/*
 * Wires HHDicomInfoView's field and click handler: it looks up time_layout as a LinearLayout and
 * routes add_more clicks to onClick, then undoes both in unbind.
 */
package pacs.app.hhmedic.com.conslulation.create.widget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;

public class HHDicomInfoView_ViewBinding implements Unbinder {
  private HHDicomInfoView target;

  private View addMoreView;

  @UiThread
  public HHDicomInfoView_ViewBinding(HHDicomInfoView target) {
    this(target, target);
  }

  @UiThread
  public HHDicomInfoView_ViewBinding(final HHDicomInfoView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // so the layout must contain both ids.
    target.mTimeLayout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'mTimeLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_more, "method 'onClick'");
    addMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HHDicomInfoView target = this.target;
    // unbind can run once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimeLayout = null;

    addMoreView.setOnClickListener(null);
    addMoreView = null;
  }
}
