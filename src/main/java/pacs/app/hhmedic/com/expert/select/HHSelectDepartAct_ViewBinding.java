/*
 * Connects HHSelectDepartAct's view fields and click handlers to views in its layout, and undoes
 * that in unbind. The constructor looks up each view by id, failing if it is missing or has the
 * wrong type. It keeps the two clickable views so unbind can detach their listeners. Clicks go
 * through DebouncingOnClickListener, which drops repeated clicks that arrive in quick succession.
 */
package pacs.app.hhmedic.com.expert.select;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.expert.list.view.HHDepartDirectView;

public class HHSelectDepartAct_ViewBinding implements Unbinder {
  private HHSelectDepartAct target;

  private View nextStepView;

  private View cancelView;

  @UiThread
  public HHSelectDepartAct_ViewBinding(HHSelectDepartAct target) {
    // Searches the whole window decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HHSelectDepartAct_ViewBinding(final HHSelectDepartAct target, View source) {
    this.target = target;

    View view;
    target.mSelectDepartViw = Utils.findRequiredViewAsType(source, R.id.hh_select_view, "field 'mSelectDepartViw'", HHDepartDirectView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.hh_select_depart_next_btn, "method 'doNextStep'");
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doNextStep();
      }
    });
    view = Utils.findRequiredView(source, R.id.hh_select_depart_cancel_btn, "method 'doCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HHSelectDepartAct target = this.target;
    // unbind may run only once; a second call throws instead of clearing fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectDepartViw = null;
    target.mToolbar = null;

    // Removing the listeners stops the views from holding a reference to the activity after
    // unbind.
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
