/*
 * Binds HHRecyclerAct's recycler, swipe layout, container, toolbar and status view by id, from the
 * window's decor view or from a given root, and nulls them all on unbind. The first four are
 * required, and a missing or wrongly typed view throws. A second unbind throws because the target
 * was already cleared.
 */
package pacs.app.hhmedic.com.uikit;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.uikit.satusView.ProgressRelativeLayout;

public class HHRecyclerAct_ViewBinding implements Unbinder {
  private HHRecyclerAct target;

  @UiThread
  public HHRecyclerAct_ViewBinding(HHRecyclerAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HHRecyclerAct_ViewBinding(HHRecyclerAct target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mView = Utils.findRequiredViewAsType(source, R.id.view, "field 'mView'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Optional lookup: when no view has this id, the field becomes null, and the activity checks
    // for null before each use.
    target.mStatusView = Utils.findOptionalViewAsType(source, R.id.status, "field 'mStatusView'", ProgressRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HHRecyclerAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mView = null;
    target.mToolbar = null;
    target.mStatusView = null;
  }
}
