/*
 * Butter Knife binding for HHMainAct. The constructors look up the pager and tab views by id in
 * the decor view or a given root and assign them to the activity's fields, failing with the field
 * name if a view is missing or of the wrong type. unbind clears both fields and may run only once.
 */
package pacs.app.hhmedic.com.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment2;

import pacs.app.hhmedic.com.R;

public class HHMainAct_ViewBinding implements Unbinder {
  private HHMainAct target;

  @UiThread
  public HHMainAct_ViewBinding(HHMainAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HHMainAct_ViewBinding(HHMainAct target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.hh_viewpager, "field 'mViewPager'", ViewPager2.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.hh_tab, "field 'mTab'", QMUITabSegment2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HHMainAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTab = null;
  }
}
