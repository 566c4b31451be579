/*
 * Inflates or wraps the activity_hhcash_success layout and exposes its button and toolbar as typed
 * fields. The inflate overloads delegate to bind, which finds both views by id under the root and
 * then casts the root to LinearLayout. A missing id ends in a NullPointerException that names the
 * view.
 */
package pacs.app.hhmedic.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pacs.app.hhmedic.com.R;

public final class ActivityHhcashSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button success;

  @NonNull
  public final Toolbar toolbar;

  private ActivityHhcashSuccessBinding(@NonNull LinearLayout rootView, @NonNull Button success,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.success = success;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHhcashSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHhcashSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned root is the layout itself; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_hhcash_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHhcashSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is kept current before each search so that the failure path after the block can name
      // whichever view was absent.
      id = R.id.success;
      Button success = ViewBindings.findChildViewById(rootView, id);
      if (success == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the passed view is not a LinearLayout.
      return new ActivityHhcashSuccessBinding((LinearLayout) rootView, success, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
