/*
 * Connects HHSelectExpertAct's view fields and click handlers to views in its layout, and undoes
 * that in unbind. The search bar is both a bound field and a click target. It is looked up once,
 * cast to TextView, and given the listener, so that field and handler refer to the same view. The
 * department button is stored only so that unbind can detach its listener. Each click is wrapped
 * in DebouncingOnClickListener, which drops repeated clicks that arrive in quick succession.
 */
package pacs.app.hhmedic.com.expert.select;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;

public class HHSelectExpertAct_ViewBinding implements Unbinder {
  private HHSelectExpertAct target;

  private View searchBarView;

  private View selectDepartView;

  @UiThread
  public HHSelectExpertAct_ViewBinding(HHSelectExpertAct target) {
    // Searches the whole window decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HHSelectExpertAct_ViewBinding(final HHSelectExpertAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.hh_create_search_bar, "field 'mSearchBar' and method 'search'");
    target.mSearchBar = Utils.castView(view, R.id.hh_create_search_bar, "field 'mSearchBar'", TextView.class);
    searchBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.hh_create_recycleview, "field 'mRecycleView'", RecyclerView.class);
    // mLineView is typed as plain View, so no cast is needed and any view with this id is
    // accepted.
    target.mLineView = Utils.findRequiredView(source, R.id.hh_expert_liner, "field 'mLineView'");
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.hh_select_direciton_btn, "method 'onSelectDepart'");
    selectDepartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectDepart();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HHSelectExpertAct target = this.target;
    // A second unbind throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchBar = null;
    target.mRecycleView = null;
    target.mLineView = null;
    target.mToolbar = null;

    // Removing the listeners stops the views from holding a reference to the activity after
    // unbind.
    searchBarView.setOnClickListener(null);
    searchBarView = null;
    selectDepartView.setOnClickListener(null);
    selectDepartView = null;
  }
}
