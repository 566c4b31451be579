/*
 * Connects HHPlayer's annotated fields and close handler to views in its window. The one-argument
 * constructor searches the decor view. The two-argument one looks up the player, the error tip and
 * the close button and routes close taps to onClose. unbind reverses this once, and a second call
 * throws.
 */
package pacs.app.hhmedic.com.media.player;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.VideoView;

import pacs.app.hhmedic.com.R;

public class HHPlayer_ViewBinding implements Unbinder {
  private HHPlayer target;

  private View closeView;

  @UiThread
  public HHPlayer_ViewBinding(HHPlayer target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HHPlayer_ViewBinding(final HHPlayer target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or has the wrong type; the quoted text names the
    // field in that error.
    target.mPlayer = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mPlayer'", VideoView.class);
    target.mErrorTips = Utils.findRequiredViewAsType(source, R.id.error_tips, "field 'mErrorTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onClose'");
    closeView = view;
    // The debouncing listener ignores extra taps arriving in quick succession, so onClose does not
    // run repeatedly.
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
    HHPlayer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail fast.
    this.target = null;

    target.mPlayer = null;
    target.mErrorTips = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
