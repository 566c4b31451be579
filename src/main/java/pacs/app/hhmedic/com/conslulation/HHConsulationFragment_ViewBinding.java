/*
 * Wires the list fragment's search button to onSearchClick on top of the parent fragment binding,
 * and removes that listener on unbind. The button view is kept in a field so unbind can detach the
 * listener.
 */
package pacs.app.hhmedic.com.conslulation;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.uikit.HHRecyclerFragment_ViewBinding;

public class HHConsulationFragment_ViewBinding extends HHRecyclerFragment_ViewBinding {
  private HHConsulationFragment target;

  private View viewSearch;

  @UiThread
  public HHConsulationFragment_ViewBinding(final HHConsulationFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search, "method 'onSearchClick'");
    viewSearch = view;
    // The debouncing listener drops rapid repeat taps, so a double tap opens search only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HHConsulationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listener is cleared before the reference is dropped so the view no longer holds the
    // fragment after unbind.
    viewSearch.setOnClickListener(null);
    viewSearch = null;

    super.unbind();
  }
}
