/*
 * Binding of the shared toolbar layout (hh_system_toolbar_layout), included by screens as
 * toolbar_layout: its root and its Toolbar.
 */
package pacs.app.hhmedic.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pacs.app.hhmedic.com.R;

/**
 * View binding for the shared toolbar layout: inflate or bind yields an instance holding the root
 * and its Toolbar.
 */
public final class HhSystemToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, after the toolbar has been checked for presence.
   */
  private HhSystemToolbarLayoutBinding(@NonNull View rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HhSystemToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhSystemToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root afterwards; when attachToParent is true, parent
    // must not be null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.hh_system_toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhSystemToolbarLayoutBinding bind(@NonNull View rootView) {
    // The layout's root may itself be the Toolbar and is then taken directly; otherwise the
    // toolbar is looked up among the root's children by its id.
    Toolbar toolbar = rootView instanceof Toolbar ? (Toolbar) rootView
        : ViewBindings.findChildViewById(rootView, R.id.toolbar);
    // A missing toolbar fails at once with the id's resource name in the message instead of
    // returning a binding with a null field.
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.toolbar));
    }
    return new HhSystemToolbarLayoutBinding(rootView, toolbar);
  }
}
