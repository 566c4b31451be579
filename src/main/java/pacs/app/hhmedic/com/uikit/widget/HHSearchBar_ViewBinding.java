/*
 * Holds the ButterKnife binding for HHSearchBar. It finds the button, edit field and container,
 * stores them in the bar's fields, and routes button clicks to onSearch through a debouncing
 * listener. unbind nulls the fields and detaches the click listener.
 */
package pacs.app.hhmedic.com.uikit.widget;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;

public class HHSearchBar_ViewBinding implements Unbinder {
  private HHSearchBar target;

  /**
   * Kept separately so unbind can still remove the click listener after the target's fields are
   * cleared.
   */
  private View searchButtonView;

  @UiThread
  public HHSearchBar_ViewBinding(HHSearchBar target) {
    this(target, target);
  }

  @UiThread
  public HHSearchBar_ViewBinding(final HHSearchBar target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the mSearchBtn field and the click handler, which is why the
    // message names both.
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'mSearchBtn' and method 'onSearch'");
    target.mSearchBtn = Utils.castView(view, R.id.search_btn, "field 'mSearchBtn'", Button.class);
    searchButtonView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a double
    // tap starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The listener captures the final target parameter, not the field, so it keeps working
        // until it is detached in unbind.
        target.onSearch();
      }
    });
    target.mText = Utils.findRequiredViewAsType(source, R.id.hh_search_edit, "field 'mText'", EditText.class);
    target.mSearchMain = Utils.findRequiredView(source, R.id.search_main, "field 'mSearchMain'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HHSearchBar target = this.target;
    // A second unbind throws here, before any cleanup runs again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchBtn = null;
    target.mText = null;
    target.mSearchMain = null;

    // Detaching the listener stops later button taps from reaching a view that has been unbound.
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
  }
}
