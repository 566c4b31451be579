/*
 * Connects HHEditMeterAct's toolbar, WebView and progress bar fields to views in its layout, and
 * clears them again on unbind. The one-argument constructor searches the window's decor view. Each
 * lookup fails with an error naming the field if the id is missing or the view has another type.
 */
package pacs.app.hhmedic.com.conslulation.meter;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;

public class HHEditMeterAct_ViewBinding implements Unbinder {
  private HHEditMeterAct target;

  @UiThread
  public HHEditMeterAct_ViewBinding(HHEditMeterAct target) {
    // Uses the whole window's view tree, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HHEditMeterAct_ViewBinding(HHEditMeterAct target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.webview_progressbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HHEditMeterAct target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mWebView = null;
    target.progressBar = null;
  }
}
