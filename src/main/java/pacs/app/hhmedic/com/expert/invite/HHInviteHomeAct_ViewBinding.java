/*
 * Finds the toolbar, search bar, history list and history title by id, checks each one's type and
 * assigns it to the activity. unbind clears them and refuses a second call.
 */
package pacs.app.hhmedic.com.expert.invite;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.uikit.widget.HHSearchBar;

public class HHInviteHomeAct_ViewBinding implements Unbinder {
  private HHInviteHomeAct target;

  @UiThread
  public HHInviteHomeAct_ViewBinding(HHInviteHomeAct target) {
    // The window's decor view serves as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HHInviteHomeAct_ViewBinding(HHInviteHomeAct target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if its view is missing or has the wrong
    // type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'mSearchBar'", HHSearchBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mHistoryTitle = Utils.findRequiredViewAsType(source, R.id.history_text, "field 'mHistoryTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HHInviteHomeAct target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSearchBar = null;
    target.mRecyclerView = null;
    target.mHistoryTitle = null;
  }
}
