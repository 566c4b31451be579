/*
 * Assigns HHEditCardAct's toolbar and card view fields by id lookup, and unbind clears them;
 * unbind can succeed only once. No click listeners are bound here.
 */
package pacs.app.hhmedic.com.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.user.widget.HHUserCardView;

public class HHEditCardAct_ViewBinding implements Unbinder {
  private HHEditCardAct target;

  @UiThread
  public HHEditCardAct_ViewBinding(HHEditCardAct target) {
    // Lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HHEditCardAct_ViewBinding(HHEditCardAct target, View source) {
    this.target = target;

    // A missing or wrongly typed view throws, with the field name in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", HHUserCardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HHEditCardAct target = this.target;
    // Calling unbind twice throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mCardView = null;
  }
}
