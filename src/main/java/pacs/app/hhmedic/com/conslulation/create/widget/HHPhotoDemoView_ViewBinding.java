/*
 * Assigns HHPhotoDemoView's mRecyclerView from the source view and sets it back to null in unbind,
 * which throws if run twice.
 */
package pacs.app.hhmedic.com.conslulation.create.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;

public class HHPhotoDemoView_ViewBinding implements Unbinder {
  private HHPhotoDemoView target;

  @UiThread
  public HHPhotoDemoView_ViewBinding(HHPhotoDemoView target) {
    this(target, target);
  }

  @UiThread
  public HHPhotoDemoView_ViewBinding(HHPhotoDemoView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if recycler is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HHPhotoDemoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the field is cleared, since no listeners were set here.
    target.mRecyclerView = null;
  }
}
