/*
 * Inflates or wraps the activity_hhedit_card layout and exposes its single HHUserCardView, found
 * by id under a LinearLayout root. The inflate overloads delegate to bind, which performs the one
 * lookup. When card_view is absent, bind throws a NullPointerException with the resource name.
 */
package pacs.app.hhmedic.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.user.widget.HHUserCardView;

public final class ActivityHheditCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HHUserCardView cardView;

  private ActivityHheditCardBinding(@NonNull LinearLayout rootView,
      @NonNull HHUserCardView cardView) {
    this.rootView = rootView;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHheditCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHheditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root; attaching requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_hhedit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHheditCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_view;
      // id is set before the search so the failure path can name card_view if it returns null.
      HHUserCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new ActivityHheditCardBinding((LinearLayout) rootView, cardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
