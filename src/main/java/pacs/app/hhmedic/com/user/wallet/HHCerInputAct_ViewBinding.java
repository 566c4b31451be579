package pacs.app.hhmedic.com.user.wallet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xw.repo.XEditText;

import pacs.app.hhmedic.com.R;

/**
 * Binds HHCerInputAct's input field, toolbar and save button to a view tree. The save click goes
 * through DebouncingOnClickListener to onSave. unbind releases all of these, and lookups fail if
 * an id is absent.
 */
public class HHCerInputAct_ViewBinding implements Unbinder {
  private HHCerInputAct target;

  private View viewSave;

  @UiThread
  public HHCerInputAct_ViewBinding(HHCerInputAct target) {
    // The decor view serves as the root here, so binding must come after the layout is inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HHCerInputAct_ViewBinding(final HHCerInputAct target, View source) {
    this.target = target;

    View view;
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.input, "field 'mEditText'", XEditText.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onSave'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HHCerInputAct target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mToolbar = null;

    // Clearing the listener and the fields stops the views and this binder from keeping the
    // finished activity alive.
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
