/*
 * Connects HHExpertInfoHeader's icon and price fields to the views found by id under a source
 * view, and clears those fields again on unbind. Both views are required: a missing id or a view
 * of the wrong type fails in the constructor.
 */
package pacs.app.hhmedic.com.expert.list.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.CircularImageView;

import pacs.app.hhmedic.com.R;

public class HHExpertInfoHeader_ViewBinding implements Unbinder {
  private HHExpertInfoHeader target;

  @UiThread
  public HHExpertInfoHeader_ViewBinding(HHExpertInfoHeader target) {
    this(target, target);
  }

  @UiThread
  public HHExpertInfoHeader_ViewBinding(HHExpertInfoHeader target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", CircularImageView.class);
    target.mDetailPrice = Utils.findRequiredViewAsType(source, R.id.m_price, "field 'mDetailPrice'", HHDetailPriceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HHExpertInfoHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind throws instead of running twice.
    this.target = null;

    target.mIcon = null;
    target.mDetailPrice = null;
  }
}
