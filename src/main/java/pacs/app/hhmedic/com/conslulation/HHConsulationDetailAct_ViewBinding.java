/*
 * Binds the consultation detail screen's views onto the activity's fields after the parent binding
 * has done its own work, and clears them again on unbind. The single-argument constructor uses the
 * activity's decor view as the root, so lookups search the whole window. unbind may run only once
 * per instance, because the target reference is the guard.
 */
package pacs.app.hhmedic.com.conslulation;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.detail.widget.HHDetailMenuLayout;
import pacs.app.hhmedic.com.message.widget.HHMessageKeyboard;
import pacs.app.hhmedic.com.uikit.HHRecyclerAct_ViewBinding;
import pacs.app.hhmedic.com.uikit.widget.HHNotifyView;

public class HHConsulationDetailAct_ViewBinding extends HHRecyclerAct_ViewBinding {
  private HHConsulationDetailAct target;

  @UiThread
  public HHConsulationDetailAct_ViewBinding(HHConsulationDetailAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HHConsulationDetailAct_ViewBinding(HHConsulationDetailAct target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup fails at bind time if the layout has no view with that id; the quoted
    // text names the field in that failure.
    target.mDetailMenu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'mDetailMenu'", HHDetailMenuLayout.class);
    target.mKeyBoard = Utils.findRequiredViewAsType(source, R.id.keyboard_bar, "field 'mKeyBoard'", HHMessageKeyboard.class);
    target.mNotifyView = Utils.findRequiredViewAsType(source, R.id.notify_view, "field 'mNotifyView'", HHNotifyView.class);
    target.mNotifyBingli = Utils.findRequiredViewAsType(source, R.id.notify_bingli, "field 'mNotifyBingli'", HHNotifyView.class);
  }

  @Override
  public void unbind() {
    HHConsulationDetailAct target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailMenu = null;
    target.mKeyBoard = null;
    target.mNotifyView = null;
    target.mNotifyBingli = null;

    // Parent bindings are released last, after this class's own fields, mirroring the
    // constructor's order.
    super.unbind();
  }
}
