/*
 * Binds HHPayWaysView's recycler field by looking up the recycler id, and nulls the field on
 * unbind. The lookup throws if the id is absent or is not a RecyclerView. Calling unbind a second
 * time throws.
 */
package pacs.app.hhmedic.com.pay.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;

public class HHPayWaysView_ViewBinding implements Unbinder {
  private HHPayWaysView target;

  @UiThread
  public HHPayWaysView_ViewBinding(HHPayWaysView target) {
    // The view is both the target and the search root, so only its own children are searched.
    this(target, target);
  }

  @UiThread
  public HHPayWaysView_ViewBinding(HHPayWaysView target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HHPayWaysView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
