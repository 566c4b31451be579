/*
 * Generated view binding for HHKeyboardFuncView that looks up the recycler by id and assigns it to
 * the view's field. unbind clears that field, and calling unbind a second time throws.
 */
package pacs.app.hhmedic.com.message.widget.funcView;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;

public class HHKeyboardFuncView_ViewBinding implements Unbinder {
  private HHKeyboardFuncView target;

  @UiThread
  public HHKeyboardFuncView_ViewBinding(HHKeyboardFuncView target) {
    this(target, target);
  }

  @UiThread
  public HHKeyboardFuncView_ViewBinding(HHKeyboardFuncView target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or it is not a RecyclerView, so a missing
    // recycler fails at bind time rather than later.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HHKeyboardFuncView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
