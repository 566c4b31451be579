/*
 * Inflates or wraps the activity_hhconsulation_detail layout, whose root is an HHMessageKeyboard,
 * and resolves its menu, three HHNotifyView instances, a RecyclerView, a ProgressRelativeLayout, a
 * SwipeRefreshLayout, an included toolbar and a RelativeLayout. Control flows from either inflate
 * overload into bind. bind walks a fixed sequence of id lookups, hands the included toolbar's root
 * to HhSystemToolbarLayoutBinding.bind, and builds the instance only after every lookup has
 * succeeded. The first missing id aborts the sequence, and its resource name goes into a
 * NullPointerException.
 */
package pacs.app.hhmedic.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.detail.widget.HHDetailMenuLayout;
import pacs.app.hhmedic.com.message.widget.HHMessageKeyboard;
import pacs.app.hhmedic.com.uikit.satusView.ProgressRelativeLayout;
import pacs.app.hhmedic.com.uikit.widget.HHNotifyView;

public final class ActivityHhconsulationDetailBinding implements ViewBinding {
  @NonNull
  private final HHMessageKeyboard rootView;

  /**
   * Holds the same view as rootView; bind fills it from the root itself rather than from an id
   * lookup.
   */
  @NonNull
  public final HHMessageKeyboard keyboard;

  @NonNull
  public final HHDetailMenuLayout menu;

  @NonNull
  public final FrameLayout menuLayout;

  @NonNull
  public final HHNotifyView notifyBingli;

  @NonNull
  public final HHNotifyView notifyCommon;

  @NonNull
  public final HHNotifyView notifyView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ProgressRelativeLayout status;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  /**
   * A nested binding rather than a view, so the toolbar's own children are reached through this
   * object.
   */
  @NonNull
  public final HhSystemToolbarLayoutBinding toolbarLayout;

  /**
   * Filled from the view with id view, not from an id named after this field.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  private ActivityHhconsulationDetailBinding(@NonNull HHMessageKeyboard rootView,
      @NonNull HHMessageKeyboard keyboard, @NonNull HHDetailMenuLayout menu,
      @NonNull FrameLayout menuLayout, @NonNull HHNotifyView notifyBingli,
      @NonNull HHNotifyView notifyCommon, @NonNull HHNotifyView notifyView,
      @NonNull RecyclerView recycler, @NonNull ProgressRelativeLayout status,
      @NonNull SwipeRefreshLayout swipeLayout, @NonNull HhSystemToolbarLayoutBinding toolbarLayout,
      @NonNull RelativeLayout contentLayout) {
    this.rootView = rootView;
    this.keyboard = keyboard;
    this.menu = menu;
    this.menuLayout = menuLayout;
    this.notifyBingli = notifyBingli;
    this.notifyCommon = notifyCommon;
    this.notifyView = notifyView;
    this.recycler = recycler;
    this.status = status;
    this.swipeLayout = swipeLayout;
    this.toolbarLayout = toolbarLayout;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public HHMessageKeyboard getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHhconsulationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHhconsulationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false so that root is the layout's own top view;
    // attaching, when requested, happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_hhconsulation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHhconsulationDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as keyboard through a cast. A root that is not an HHMessageKeyboard
      // throws ClassCastException here, before any id is checked.
      HHMessageKeyboard keyboard = (HHMessageKeyboard) rootView;

      id = R.id.menu;
      HHDetailMenuLayout menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.menu_layout;
      FrameLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.notify_bingli;
      HHNotifyView notifyBingli = ViewBindings.findChildViewById(rootView, id);
      if (notifyBingli == null) {
        break missingId;
      }

      id = R.id.notify_common;
      HHNotifyView notifyCommon = ViewBindings.findChildViewById(rootView, id);
      if (notifyCommon == null) {
        break missingId;
      }

      id = R.id.notify_view;
      HHNotifyView notifyView = ViewBindings.findChildViewById(rootView, id);
      if (notifyView == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.status;
      ProgressRelativeLayout status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // The included layout is found as a plain View because only its root carries toolbar_layout.
      // It is null-checked here, so its absence is reported under this id before the nested bind
      // runs.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      HhSystemToolbarLayoutBinding binding_toolbarLayout = HhSystemToolbarLayoutBinding.bind(toolbarLayout);

      // The id is view, while the field is contentLayout; both must change together.
      id = R.id.view;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // rootView and keyboard passed here are the same object, so getRoot() and the keyboard field
      // return identical references.
      return new ActivityHhconsulationDetailBinding((HHMessageKeyboard) rootView, keyboard, menu,
          menuLayout, notifyBingli, notifyCommon, notifyView, recycler, status, swipeLayout,
          binding_toolbarLayout, contentLayout);
    }
    // id still holds the id from the last step reached, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
