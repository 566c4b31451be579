/*
 * Inflates or wraps the activity_hhcer_input layout and exposes its root, an XEditText and a save
 * button. bind takes the root itself as the container field and looks up the other two views by
 * id. Any absent id makes bind throw a NullPointerException that names the resource.
 */
package pacs.app.hhmedic.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xw.repo.XEditText;

import pacs.app.hhmedic.com.R;

public final class ActivityHhcerInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, because bind assigns the root cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final XEditText input;

  @NonNull
  public final Button saveButton;

  private ActivityHhcerInputBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull XEditText input, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.container = container;
    this.input = input;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHhcerInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHhcerInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_hhcer_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHhcerInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No id lookup happens here, so this step cannot break to the missing-id path. A root of
      // another type fails at this cast with ClassCastException instead.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.input;
      XEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // The layout id is save_btn, while the field is saveButton; a change to the id must be made
      // here too.
      id = R.id.save_btn;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      return new ActivityHhcerInputBinding((LinearLayout) rootView, container, input, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
