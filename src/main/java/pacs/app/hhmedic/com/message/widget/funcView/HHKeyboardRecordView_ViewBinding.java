/*
 * Generated view binding for HHKeyboardRecordView that fills mStartView and attaches a debouncing
 * click listener to the start button, forwarding taps to recordClick. unbind clears the field,
 * detaches the listener and drops the target. A second unbind throws, because the target is
 * already null.
 */
package pacs.app.hhmedic.com.message.widget.funcView;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;

public class HHKeyboardRecordView_ViewBinding implements Unbinder {
  private HHKeyboardRecordView target;

  /**
   * Kept so unbind can remove the listener it attached, releasing the view's reference back to the
   * target.
   */
  private View startClickView;

  @UiThread
  public HHKeyboardRecordView_ViewBinding(HHKeyboardRecordView target) {
    this(target, target);
  }

  @UiThread
  public HHKeyboardRecordView_ViewBinding(final HHKeyboardRecordView target, View source) {
    this.target = target;

    target.mStartView = Utils.findRequiredView(source, R.id.start_layout, "field 'mStartView'");
    View view;
    view = Utils.findRequiredView(source, R.id.start, "method 'recordClick'");
    startClickView = view;
    // DebouncingOnClickListener drops clicks that come too soon after a previous one. This stops a
    // double tap from launching two permission requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recordClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HHKeyboardRecordView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartView = null;

    // The listener is detached before the reference is dropped, so later taps cannot reach an
    // unbound target.
    startClickView.setOnClickListener(null);
    startClickView = null;
  }
}
