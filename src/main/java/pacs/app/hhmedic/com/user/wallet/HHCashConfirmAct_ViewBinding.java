/*
 * Wires HHCashConfirmAct's three views and its two click handlers to a view tree, and undoes this
 * in unbind. Clicks go through DebouncingOnClickListener. Required-view lookups fail if an id is
 * absent from the layout.
 */
package pacs.app.hhmedic.com.user.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;

public class HHCashConfirmAct_ViewBinding implements Unbinder {
  private HHCashConfirmAct target;

  private View viewBankInfo;

  private View viewConfirm;

  @UiThread
  public HHCashConfirmAct_ViewBinding(HHCashConfirmAct target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HHCashConfirmAct_ViewBinding(final HHCashConfirmAct target, View source) {
    this.target = target;

    View view;
    target.mMoneyInfo = Utils.findRequiredViewAsType(source, R.id.money, "field 'mMoneyInfo'", TextView.class);
    // bank_info serves as both the mBankInfo field and the onClickBank trigger, so it is found
    // once, then cast and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.bank_info, "field 'mBankInfo' and method 'onClickBank'");
    target.mBankInfo = Utils.castView(view, R.id.bank_info, "field 'mBankInfo'", TextView.class);
    viewBankInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBank();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onConfirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HHCashConfirmAct target = this.target;
    // unbind works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoneyInfo = null;
    target.mBankInfo = null;
    target.mToolbar = null;

    // Removes the listeners so the views no longer hold the activity through their closures.
    viewBankInfo.setOnClickListener(null);
    viewBankInfo = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
