/*
 * Binds the bottom menu and divider views and sends debounced taps on the invite button to
 * onInvite, on top of the bindings from HHRecyclerAct_ViewBinding; unbind undoes all of it.
 */
package pacs.app.hhmedic.com.expert.invite;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.uikit.HHRecyclerAct_ViewBinding;

public class HHInviteExpertAct_ViewBinding extends HHRecyclerAct_ViewBinding {
  private HHInviteExpertAct target;

  /**
   * The invite button is kept so unbind can remove its click listener.
   */
  private View inviteView;

  @UiThread
  public HHInviteExpertAct_ViewBinding(HHInviteExpertAct target) {
    // The window's decor view serves as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HHInviteExpertAct_ViewBinding(final HHInviteExpertAct target, View source) {
    super(target, source);

    this.target = target;

    target.mBottom = Utils.findRequiredView(source, R.id.bottom_menu_layout, "field 'mBottom'");
    target.mLineView = Utils.findRequiredView(source, R.id.line, "field 'mLineView'");
    View view;
    view = Utils.findRequiredView(source, R.id.invite, "method 'onInvite'");
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInvite();
      }
    });
  }

  @Override
  public void unbind() {
    HHInviteExpertAct target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottom = null;
    target.mLineView = null;

    inviteView.setOnClickListener(null);
    inviteView = null;

    // The base class bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
