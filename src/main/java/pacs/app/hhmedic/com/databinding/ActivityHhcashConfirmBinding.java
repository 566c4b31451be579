/*
 * Inflates the activity_hhcash_confirm layout, or wraps a root that already exists, and resolves
 * five child views by id into public final fields so callers reach them without further lookups.
 * Both inflate overloads end in bind, which does every lookup and is the only place an instance is
 * built. bind needs a root that is a LinearLayout and whose descendants carry every required id;
 * otherwise it throws.
 */
package pacs.app.hhmedic.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pacs.app.hhmedic.com.R;

public final class ActivityHhcashConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bankInfo;

  @NonNull
  public final TextView bankInfoLabel;

  @NonNull
  public final Button confirm;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView moneyLabel;

  /**
   * Private, so instances come only from bind, which has already null-checked every view passed
   * here.
   */
  private ActivityHhcashConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView bankInfo,
      @NonNull TextView bankInfoLabel, @NonNull Button confirm, @NonNull TextView money,
      @NonNull TextView moneyLabel) {
    this.rootView = rootView;
    this.bankInfo = bankInfo;
    this.bankInfoLabel = bankInfoLabel;
    this.confirm = confirm;
    this.money = money;
    this.moneyLabel = moneyLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHhcashConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root is inflated without a parent's layout params and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHhcashConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent. Attaching is done separately below, which means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_hhcash_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHhcashConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the search, so a break leaves id on the first missing view.
    // When several views are missing, the order of these checks decides which one is reported.
    missingId: {
      id = R.id.bank_info;
      TextView bankInfo = ViewBindings.findChildViewById(rootView, id);
      if (bankInfo == null) {
        break missingId;
      }

      id = R.id.bank_info_label;
      TextView bankInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (bankInfoLabel == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.money_label;
      TextView moneyLabel = ViewBindings.findChildViewById(rootView, id);
      if (moneyLabel == null) {
        break missingId;
      }

      return new ActivityHhcashConfirmBinding((LinearLayout) rootView, bankInfo, bankInfoLabel,
          confirm, money, moneyLabel);
    }
    // getResourceName turns the numeric id into its package:type/name form, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
