/*
 * Connects HHVoiceView's annotated fields and click methods to its inflated layout when
 * ButterKnife.bind(this) is called, then releases them in unbind. The constructor looks up each
 * required view by ID, casting where the field type needs it, and throws with the given
 * description if a view is missing. The bubble view serves both as the mBubbleView field and as
 * the onClick target, and info_layout only forwards to onErrorClick.
 */
package pacs.app.hhmedic.com.media.voice.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;

public class HHVoiceView_ViewBinding implements Unbinder {
  private HHVoiceView target;

  private View bubbleView;

  private View infoView;

  @UiThread
  public HHVoiceView_ViewBinding(HHVoiceView target) {
    // Uses the target view itself as the root to search for child IDs.
    this(target, target);
  }

  @UiThread
  public HHVoiceView_ViewBinding(final HHVoiceView target, View source) {
    this.target = target;

    View view;
    target.mVoiceIcon = Utils.findRequiredViewAsType(source, R.id.h_chat_voice_icon, "field 'mVoiceIcon'", ImageView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.h_voice_time, "field 'mTime'", TextView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_voice, "field 'mLoading'", ProgressBar.class);
    target.mErrorIcon = Utils.findRequiredViewAsType(source, R.id.error, "field 'mErrorIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.voice_layout, "field 'mBubbleView' and method 'onClick'");
    target.mBubbleView = view;
    bubbleView = view;
    // ButterKnife's debouncing listener drops a repeated click that arrives before the previous
    // one's reset has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_layout, "method 'onErrorClick'");
    infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onErrorClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HHVoiceView target = this.target;
    // Unbinding is allowed once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVoiceIcon = null;
    target.mTime = null;
    target.mLoading = null;
    target.mErrorIcon = null;
    target.mBubbleView = null;

    // The listeners are removed from the kept view references so they no longer call into the
    // target.
    bubbleView.setOnClickListener(null);
    bubbleView = null;
    infoView.setOnClickListener(null);
    infoView = null;
  }
}
