/*
 * Connects HHBrokerAct to its views. It looks up the name text and the toolbar by id, assigns them
 * to the activity's fields, and routes clicks on the phone view to call(). unbind clears those
 * fields and the click listener, and it can succeed only once.
 */
package pacs.app.hhmedic.com.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;

public class HHBrokerAct_ViewBinding implements Unbinder {
  private HHBrokerAct target;

  private View phoneView;

  @UiThread
  public HHBrokerAct_ViewBinding(HHBrokerAct target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HHBrokerAct_ViewBinding(final HHBrokerAct target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field, if the view is missing or is of another type.
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.phone, "method 'call'");
    phoneView = view;
    // DebouncingOnClickListener drops quick repeated clicks, so a fast double tap does not start
    // two calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HHBrokerAct target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mToolbar = null;

    // Removing the listener stops the phone view from keeping a reference to the activity.
    phoneView.setOnClickListener(null);
    phoneView = null;
  }
}
