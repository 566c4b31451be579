/*
 * Connects HHUserCardView's fields and click handler to its inflated children, and undoes that on
 * unbind. The constructor looks up notify_title and photo and fails if either is missing, casts
 * photo to ImageView, and sends its clicks through a debouncing listener to onPhotoClick. unbind
 * clears the fields and the listener, and it may run only once.
 */
package pacs.app.hhmedic.com.user.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;

public class HHUserCardView_ViewBinding implements Unbinder {
  private HHUserCardView target;

  @UiThread
  public HHUserCardView_ViewBinding(HHUserCardView target) {
    this(target, target);
  }

  @UiThread
  public HHUserCardView_ViewBinding(final HHUserCardView target, View source) {
    this.target = target;

    target.mNotifyView = Utils.findRequiredView(source, R.id.notify_title, "field 'mNotifyView'");
    View view;
    view = Utils.findRequiredView(source, R.id.photo, "field 'mPhoto' and method 'onPhotoClick'");
    target.mPhoto = Utils.castView(view, R.id.photo, "field 'mPhoto'", ImageView.class);
    // Kept so that unbind can still remove the click listener after the target's fields are
    // cleared.
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhotoClick();
      }
    });
  }

  private View photoView;

  @Override
  @CallSuper
  public void unbind() {
    HHUserCardView target = this.target;
    // A second unbind throws instead of acting on a target that has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotifyView = null;
    target.mPhoto = null;

    photoView.setOnClickListener(null);
    photoView = null;
  }
}
