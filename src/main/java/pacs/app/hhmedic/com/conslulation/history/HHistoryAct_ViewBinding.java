/*
 * Connects HHistoryAct's toolbar, pager and tab fields to the views with matching ids in the
 * activity's layout, and clears them again on unbind. The one-argument constructor searches the
 * window's decor view, and the two-argument one searches any given root view.
 */
package pacs.app.hhmedic.com.conslulation.history;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import pacs.app.hhmedic.com.R;

public class HHistoryAct_ViewBinding implements Unbinder {
  private HHistoryAct act;

  @UiThread
  public HHistoryAct_ViewBinding(HHistoryAct act) {
    this(act, act.getWindow().getDecorView());
  }

  @UiThread
  public HHistoryAct_ViewBinding(HHistoryAct act, View source) {
    this.act = act;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout without these views fails as soon as it is bound.
    act.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    act.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager2.class);
    act.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HHistoryAct act = this.act;
    // A second unbind throws instead of passing silently, because the activity reference is
    // cleared on the first call.
    if (act == null) throw new IllegalStateException("Bindings already cleared.");
    this.act = null;

    act.mToolbar = null;
    act.mViewPager = null;
    act.mTabLayout = null;
  }
}
