/*
 * Connects an HHPhotoTextView to its inflated layout. The constructor looks up the thumbnail,
 * voice, voice row and demo views by id, and wires the create-voice and delete buttons to
 * onVoiceClick and onDelVoice. unbind reverses all of this exactly once.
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

public class HHPhotoTextView_ViewBinding implements Unbinder {
  private HHPhotoTextView target;

  private View createVoiceView;

  private View delView;

  @UiThread
  public HHPhotoTextView_ViewBinding(HHPhotoTextView target) {
    // The single-argument form searches the target view itself for the child views.
    this(target, target);
  }

  @UiThread
  public HHPhotoTextView_ViewBinding(final HHPhotoTextView target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has the wrong type; the quoted
    // text names the field in that error.
    target.mThumbnail = Utils.findRequiredViewAsType(source, R.id.upload_images, "field 'mThumbnail'", HHThumbnailView.class);
    target.mVoiceView = Utils.findRequiredViewAsType(source, R.id.voiceView, "field 'mVoiceView'", HHVoiceView.class);
    target.mVoiceLayout = Utils.findRequiredView(source, R.id.voice_layout, "field 'mVoiceLayout'");
    target.mDemoView = Utils.findRequiredViewAsType(source, R.id.demo, "field 'mDemoView'", HHPhotoDemoView.class);
    view = Utils.findRequiredView(source, R.id.create_voice, "method 'onVoiceClick'");
    createVoiceView = view;
    // The debouncing listener drops repeated taps that arrive before the first click has been
    // handled, so a double tap starts only one permission request.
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
    HHPhotoTextView target = this.target;
    // A second unbind fails fast instead of running again on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThumbnail = null;
    target.mVoiceView = null;
    target.mVoiceLayout = null;
    target.mDemoView = null;

    // The click listeners are removed so the buttons no longer hold a reference to the target
    // through the anonymous listeners.
    createVoiceView.setOnClickListener(null);
    createVoiceView = null;
    delView.setOnClickListener(null);
    delView = null;
  }
}
