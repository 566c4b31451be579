/*
 * Fills the four panel fields of HHDicomParamView from their layout ids and clears them again on
 * unbind.
 */
package pacs.app.hhmedic.com.dicom.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;

public class HHDicomParamView_ViewBinding implements Unbinder {
  private HHDicomParamView target;

  @UiThread
  public HHDicomParamView_ViewBinding(HHDicomParamView target) {
    // Uses the view itself as the place to search for the child ids.
    this(target, target);
  }

  @UiThread
  public HHDicomParamView_ViewBinding(HHDicomParamView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // goes into that error message.
    target.mLeft = Utils.findRequiredViewAsType(source, R.id.param_left, "field 'mLeft'", HHDicomParamChildView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.param_right, "field 'mRight'", HHDicomParamChildView.class);
    target.mBottomLeft = Utils.findRequiredViewAsType(source, R.id.param_bottom_left, "field 'mBottomLeft'", HHDicomParamChildView.class);
    target.mBottomRight = Utils.findRequiredViewAsType(source, R.id.param_bottom_right, "field 'mBottomRight'", HHDicomParamChildView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HHDicomParamView target = this.target;
    // Clearing target before the fields makes a second unbind fail with this exception instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeft = null;
    target.mRight = null;
    target.mBottomLeft = null;
    target.mBottomRight = null;
  }
}
