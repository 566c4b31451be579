package pacs.app.hhmedic.com.user.wallet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;

/**
 * Binds HHCashSuccessAct's toolbar field and its success-button click handler to a view tree.
 * unbind clears both so the views stop referring to the activity.
 */
public class HHCashSuccessAct_ViewBinding implements Unbinder {
  private HHCashSuccessAct target;

  private View viewSuccess;

  @UiThread
  public HHCashSuccessAct_ViewBinding(HHCashSuccessAct target) {
    // Takes the decor view as the root, which needs the activity's content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HHCashSuccessAct_ViewBinding(final HHCashSuccessAct target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.success, "method 'onSuccess'");
    viewSuccess = view;
    // The debouncing listener keeps fast repeated taps from calling onSuccess more than once in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSuccess();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HHCashSuccessAct target = this.target;
    // Throws IllegalStateException if unbind is called again after the bindings are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;

    viewSuccess.setOnClickListener(null);
    viewSuccess = null;
  }
}
