/*
 * Fills the image, drawing canvas and ROI result fields of HHDicomView from their layout ids and
 * nulls them on unbind.
 */
package pacs.app.hhmedic.com.dicom.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;

public class HHDicomView_ViewBinding implements Unbinder {
  private HHDicomView target;

  @UiThread
  public HHDicomView_ViewBinding(HHDicomView target) {
    // The view is both the target and the root searched for ids.
    this(target, target);
  }

  @UiThread
  public HHDicomView_ViewBinding(HHDicomView target, View source) {
    this.target = target;

    // Lookups fail with an exception naming the field when the id is missing or the view has
    // another type.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.dicom_image, "field 'mImageView'", ImageView.class);
    target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'mDrawer'", HHDicomCanvasView.class);
    target.mRoiResult = Utils.findRequiredViewAsType(source, R.id.roi_result, "field 'mRoiResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HHDicomView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind throws rather than clearing again.
    this.target = null;

    target.mImageView = null;
    target.mDrawer = null;
    target.mRoiResult = null;
  }
}
