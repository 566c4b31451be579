/*
 * Copies the fragment's list, refresh, toolbar, status and optional title views out of the
 * inflated layout into its fields, and sets them back to null on unbind.
 */
package pacs.app.hhmedic.com.uikit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.uikit.satusView.ProgressRelativeLayout;

public class HHRecyclerFragment_ViewBinding implements Unbinder {
  private HHRecyclerFragment target;

  @UiThread
  public HHRecyclerFragment_ViewBinding(HHRecyclerFragment target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or the view has the wrong type, naming the
    // field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatusView'", ProgressRelativeLayout.class);
    // An optional lookup leaves the field null when the layout has no such view. This matches the
    // @Nullable field and the null check in setCenterTitle.
    target.mCenterTitle = Utils.findOptionalViewAsType(source, R.id.center_title, "field 'mCenterTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HHRecyclerFragment target = this.target;
    // A second unbind throws, because the target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mToolbar = null;
    target.mStatusView = null;
    target.mCenterTitle = null;
  }
}
