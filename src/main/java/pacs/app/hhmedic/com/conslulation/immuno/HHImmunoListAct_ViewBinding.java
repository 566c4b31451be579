/*
 * Binds HHImmunoListAct's side bar and select view and its Finish click on top of the recycler
 * views bound by HHRecyclerAct_ViewBinding, and removes all of them on unbind. The parent binding
 * runs first in the constructor and last in unbind, so the shared fields always exist while this
 * class's own bindings are in place.
 */
package pacs.app.hhmedic.com.conslulation.immuno;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.immuno.widget.ImmunoSelectedView;
import pacs.app.hhmedic.com.uikit.HHRecyclerAct_ViewBinding;

public class HHImmunoListAct_ViewBinding extends HHRecyclerAct_ViewBinding {
  private HHImmunoListAct act;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View finishButton;

  @UiThread
  public HHImmunoListAct_ViewBinding(HHImmunoListAct act) {
    this(act, act.getWindow().getDecorView());
  }

  @UiThread
  public HHImmunoListAct_ViewBinding(final HHImmunoListAct act, View source) {
    super(act, source);

    this.act = act;

    View view;
    act.mSliderBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'mSliderBar'", WaveSideBar.class);
    act.mSelectView = Utils.findRequiredViewAsType(source, R.id.select_view, "field 'mSelectView'", ImmunoSelectedView.class);
    view = Utils.findRequiredView(source, R.id.finish, "method 'onFinish'");
    finishButton = view;
    // DebouncingOnClickListener drops clicks that come right after an accepted one, so a fast
    // double tap calls onFinish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        act.onFinish();
      }
    });
  }

  @Override
  public void unbind() {
    HHImmunoListAct act = this.act;
    if (act == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes a second unbind throw before any fields are touched.
    this.act = null;

    act.mSliderBar = null;
    act.mSelectView = null;

    // The listener is removed because it captures the activity, and the button could otherwise
    // keep it reachable after unbind.
    finishButton.setOnClickListener(null);
    finishButton = null;

    super.unbind();
  }
}
