/*
 * Inflates or wraps the activity_hhcoupon_list layout and exposes a RecyclerView, a
 * SwipeRefreshLayout, an included toolbar as a nested binding, and the root RelativeLayout. Both
 * inflate overloads lead to bind. bind checks the ids in a fixed order, builds the toolbar binding
 * from the included view, and casts the root. A missing id ends in a NullPointerException naming
 * it.
 */
package pacs.app.hhmedic.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pacs.app.hhmedic.com.R;

public final class ActivityHhcouponListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  /**
   * A nested binding for the included toolbar layout; its inner views are reached through this
   * object.
   */
  @NonNull
  public final HhSystemToolbarLayoutBinding toolbarLayout;

  /**
   * The same object as rootView, set from the cast root in bind.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  private ActivityHhcouponListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout swipeLayout,
      @NonNull HhSystemToolbarLayoutBinding toolbarLayout, @NonNull RelativeLayout contentLayout) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.swipeLayout = swipeLayout;
    this.toolbarLayout = toolbarLayout;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHhcouponListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHhcouponListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root; with attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_hhcoupon_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHhcouponListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before each search lets the failure path name exactly the view whose lookup
      // returned null.
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Runs only after toolbar_layout was found, so the nested bind always receives a non-null
      // view.
      HhSystemToolbarLayoutBinding binding_toolbarLayout = HhSystemToolbarLayoutBinding.bind(toolbarLayout);

      // No lookup here, so this step never reports a missing id. A root of another type throws
      // ClassCastException.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      return new ActivityHhcouponListBinding((RelativeLayout) rootView, recycler, swipeLayout,
          binding_toolbarLayout, contentLayout);
    }
    // getResourceName gives the id's package:type/name form, which makes the exception message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
