/*
 * Binds HHScanAct's notify view and toolbar by id, from the window's decor view or from a given
 * root. HHActivity runs this binding before initViews uses the fields. Either lookup throws if the
 * view is missing or has another type. unbind clears both fields.
 */
package pacs.app.hhmedic.com.qr;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.uikit.widget.HHNotifyView;

public class HHScanAct_ViewBinding implements Unbinder {
  private HHScanAct target;

  @UiThread
  public HHScanAct_ViewBinding(HHScanAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HHScanAct_ViewBinding(HHScanAct target, View source) {
    this.target = target;

    target.mNotifyView = Utils.findRequiredViewAsType(source, R.id.notify_view, "field 'mNotifyView'", HHNotifyView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HHScanAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any repeated unbind hit the check above.
    this.target = null;

    target.mNotifyView = null;
    target.mToolbar = null;
  }
}
