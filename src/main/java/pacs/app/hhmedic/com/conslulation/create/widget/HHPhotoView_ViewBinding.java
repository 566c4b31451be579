/*
 * Looks up the demo and thumbnail children of an HHPhotoView by id and assigns them to the view's
 * fields. unbind clears those fields once and refuses to run a second time.
 */
package pacs.app.hhmedic.com.conslulation.create.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;

public class HHPhotoView_ViewBinding implements Unbinder {
  private HHPhotoView target;

  @UiThread
  public HHPhotoView_ViewBinding(HHPhotoView target) {
    // Uses the target view itself as the root searched for child views.
    this(target, target);
  }

  @UiThread
  public HHPhotoView_ViewBinding(HHPhotoView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the expected class.
    target.mDemoView = Utils.findRequiredViewAsType(source, R.id.demo, "field 'mDemoView'", HHPhotoDemoView.class);
    target.mThumbnail = Utils.findRequiredViewAsType(source, R.id.upload_images, "field 'mThumbnail'", HHThumbnailView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HHPhotoView target = this.target;
    // Guards against clearing the same bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDemoView = null;
    target.mThumbnail = null;
  }
}
