/*
 * Holds the ButterKnife binding for HHBroadcastView. It looks up the required content view, stores
 * it in the view's field, and can later clear that field and its own target reference.
 */
package pacs.app.hhmedic.com.uikit.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;

public class HHBroadcastView_ViewBinding implements Unbinder {
  private HHBroadcastView target;

  @UiThread
  public HHBroadcastView_ViewBinding(HHBroadcastView target) {
    // The view itself is the root from which the child is found.
    this(target, target);
  }

  @UiThread
  public HHBroadcastView_ViewBinding(HHBroadcastView target, View source) {
    this.target = target;

    // If no view with this id exists, or it is not an HHMarqueeTextView, binding fails and the
    // message names the field.
    target.mContentText = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentText'", HHMarqueeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HHBroadcastView target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentText = null;
  }
}
