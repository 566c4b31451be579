/*
 * Connects an HHTextView to its layout. It fills the voice view, voice row and create-voice
 * fields, and routes the create-voice and delete buttons to onVoiceClick and onDelVoice. unbind
 * releases the fields and listeners once.
 */
package pacs.app.hhmedic.com.conslulation.create.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.media.voice.widget.HHVoiceView;

public class HHTextView_ViewBinding implements Unbinder {
  private HHTextView target;

  private View createVoiceView;

  private View delView;

  @UiThread
  public HHTextView_ViewBinding(HHTextView target) {
    // Searches the target view itself for its children.
    this(target, target);
  }

  @UiThread
  public HHTextView_ViewBinding(final HHTextView target, View source) {
    this.target = target;

    View view;
    target.mVoiceView = Utils.findRequiredViewAsType(source, R.id.voiceView, "field 'mVoiceView'", HHVoiceView.class);
    target.mVoiceLayout = Utils.findRequiredView(source, R.id.voice_layout, "field 'mVoiceLayout'");
    // One lookup serves two purposes: the create_voice view is stored in mCreateVoice and also
    // receives the click handler.
    view = Utils.findRequiredView(source, R.id.create_voice, "field 'mCreateVoice' and method 'onVoiceClick'");
    target.mCreateVoice = view;
    createVoiceView = view;
    // Taps repeated before the first click is handled are dropped, so only one permission request
    // starts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVoiceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.del, "method 'onDelVoice'");
    delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDelVoice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HHTextView target = this.target;
    // Calling unbind a second time throws instead of touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVoiceView = null;
    target.mVoiceLayout = null;
    target.mCreateVoice = null;

    // Removing both listeners drops their hidden references to the target view.
    createVoiceView.setOnClickListener(null);
    createVoiceView = null;
    delView.setOnClickListener(null);
    delView = null;
  }
}
