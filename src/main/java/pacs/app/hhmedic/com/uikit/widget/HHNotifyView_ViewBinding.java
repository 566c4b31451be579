/*
 * Holds the ButterKnife binding for HHNotifyView. It looks up the required notify_text view,
 * stores it in the view's field, and clears it again on unbind.
 */
package pacs.app.hhmedic.com.uikit.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;

public class HHNotifyView_ViewBinding implements Unbinder {
  private HHNotifyView target;

  @UiThread
  public HHNotifyView_ViewBinding(HHNotifyView target) {
    // The notify view is both the binding target and the root searched for the child.
    this(target, target);
  }

  @UiThread
  public HHNotifyView_ViewBinding(HHNotifyView target, View source) {
    this.target = target;

    // Binding fails with a message naming mNotifyText if the view is missing or is not a TextView.
    target.mNotifyText = Utils.findRequiredViewAsType(source, R.id.notify_text, "field 'mNotifyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HHNotifyView target = this.target;
    // The first unbind nulls target, so any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotifyText = null;
  }
}
