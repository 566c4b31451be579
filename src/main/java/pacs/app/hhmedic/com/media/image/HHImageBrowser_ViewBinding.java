/*
 * Butter Knife binding for HHImageBrowser. It assigns the pager, page counter and save button
 * fields by id and wires the save and close views to onSave and onClose through debouncing click
 * listeners. It keeps both views so unbind can remove those listeners, and a second unbind call
 * throws.
 */
package pacs.app.hhmedic.com.media.image;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;

public class HHImageBrowser_ViewBinding implements Unbinder {
  private HHImageBrowser target;

  private View saveView;

  private View closeView;

  @UiThread
  public HHImageBrowser_ViewBinding(HHImageBrowser target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HHImageBrowser_ViewBinding(final HHImageBrowser target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pageView, "field 'mViewPager'", ViewPager2.class);
    target.mNumberPages = Utils.findRequiredViewAsType(source, R.id.pages_number, "field 'mNumberPages'", TextView.class);
    // The save view is both the mSaveBtn field and the onSave click target, so it is found once
    // and then cast to ImageButton.
    view = Utils.findRequiredView(source, R.id.save, "field 'mSaveBtn' and method 'onSave'");
    target.mSaveBtn = Utils.castView(view, R.id.save, "field 'mSaveBtn'", ImageButton.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSave();
      }
    });
    // The close view has no field and is held only in closeView, so its listener can be cleared on
    // unbind.
    view = Utils.findRequiredView(source, R.id.close, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HHImageBrowser target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mNumberPages = null;
    target.mSaveBtn = null;

    saveView.setOnClickListener(null);
    saveView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
