/*
 * Binds the menu and keyboard views onto a message activity's fields, chaining to the parent
 * recycler binding, and nulls them on unbind. It uses the same ids and field names as the detail
 * screen binding, so one layout serves both. Without an explicit root, the activity's decor view
 * is searched.
 */
package pacs.app.hhmedic.com.conslulation;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.detail.widget.HHDetailMenuLayout;
import pacs.app.hhmedic.com.message.widget.HHMessageKeyboard;
import pacs.app.hhmedic.com.uikit.HHRecyclerAct_ViewBinding;

public class HHMessageAct_ViewBinding extends HHRecyclerAct_ViewBinding {
  private HHMessageAct target;

  @UiThread
  public HHMessageAct_ViewBinding(HHMessageAct target) {
    // Delegates with the decor view so lookups cover the whole window, including the keyboard bar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HHMessageAct_ViewBinding(HHMessageAct target, View source) {
    super(target, source);

    this.target = target;

    target.mDetailMenu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'mDetailMenu'", HHDetailMenuLayout.class);
    target.mKeyBoard = Utils.findRequiredViewAsType(source, R.id.keyboard_bar, "field 'mKeyBoard'", HHMessageKeyboard.class);
  }

  @Override
  public void unbind() {
    HHMessageAct target = this.target;
    // Bindings can be cleared only once; a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailMenu = null;
    target.mKeyBoard = null;

    super.unbind();
  }
}
