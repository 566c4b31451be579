/*
 * Connects HHRecordView's fields and click handlers to the children inflated into it. The
 * one-argument constructor searches the view itself. The two-argument one looks up each required
 * view, casts it where a type is declared, and attaches debouncing listeners for stop/play, cancel
 * and send. Those three views are kept so unbind can remove their listeners. unbind also nulls
 * every bound field, and a second call throws IllegalStateException.
 */
package pacs.app.hhmedic.com.media.voice.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.message.widget.funcView.HHKeyboardRecordView;

public class HHRecordView_ViewBinding implements Unbinder {
  private HHRecordView target;

  private View stopOrPlayView;

  private View cancelView;

  private View sendView;

  @UiThread
  public HHRecordView_ViewBinding(HHRecordView target) {
    // The view is its own search root because initLayout inflates the layout directly into it.
    this(target, target);
  }

  @UiThread
  public HHRecordView_ViewBinding(final HHRecordView target, View source) {
    this.target = target;

    View view;
    // Plain View fields need no cast, only an existence check.
    target.mBottomView = Utils.findRequiredView(source, R.id.bottom_layout, "field 'mBottomView'");
    // One lookup serves both the mImageView field and the stopOrPlay handler; castView then checks
    // that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.stop_or_play, "field 'mImageView' and method 'stopOrPlay'");
    target.mImageView = Utils.castView(view, R.id.stop_or_play, "field 'mImageView'", ImageView.class);
    stopOrPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.stopOrPlay();
      }
    });
    target.mTimeLabel = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeLabel'", TextView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.donut_progress, "field 'mProgressView'", DonutProgress.class);
    target.mNotify = Utils.findRequiredView(source, R.id.notify, "field 'mNotify'");
    target.mBg = Utils.findRequiredView(source, R.id.bg, "field 'mBg'");
    // Throws if init_view is missing or is not an HHKeyboardRecordView.
    target.mInitView = Utils.findRequiredViewAsType(source, R.id.init_view, "field 'mInitView'", HHKeyboardRecordView.class);
    // cancel and send have no fields, only handlers; their views are kept solely so unbind can
    // detach them.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.send, "method 'onSend'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSend();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HHRecordView target = this.target;
    // target is nulled first so a repeated unbind fails fast instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomView = null;
    target.mImageView = null;
    target.mTimeLabel = null;
    target.mProgressView = null;
    target.mNotify = null;
    target.mBg = null;
    target.mInitView = null;

    // Clearing each listener drops the anonymous classes' references to the record view.
    stopOrPlayView.setOnClickListener(null);
    stopOrPlayView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
