/*
 * Assigns the DICOM info view and the tips text view of an HHSelectDicomView from its layout.
 * unbind sets both fields back to null exactly once.
 */
package pacs.app.hhmedic.com.conslulation.create.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;

public class HHSelectDicomView_ViewBinding implements Unbinder {
  private HHSelectDicomView target;

  @UiThread
  public HHSelectDicomView_ViewBinding(HHSelectDicomView target) {
    // The target acts as its own search root.
    this(target, target);
  }

  @UiThread
  public HHSelectDicomView_ViewBinding(HHSelectDicomView target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes this lookup throw, with the quoted field name in the
    // message.
    target.mInfoView = Utils.findRequiredViewAsType(source, R.id.dicom_info, "field 'mInfoView'", HHDicomInfoView.class);
    target.mTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HHSelectDicomView target = this.target;
    // A repeated unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInfoView = null;
    target.mTips = null;
  }
}
