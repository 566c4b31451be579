/*
 * Binds HHWebPayAct's web view, progress bar and toolbar to the views found by id, and clears
 * those fields again on unbind. The one-argument constructor searches the activity's window decor
 * view, so the content view must already be set. The two-argument constructor searches any given
 * root. Each lookup throws if the id is missing or the view has another type.
 */
package pacs.app.hhmedic.com.pay;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;

public class HHWebPayAct_ViewBinding implements Unbinder {
  private HHWebPayAct target;

  @UiThread
  public HHWebPayAct_ViewBinding(HHWebPayAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HHWebPayAct_ViewBinding(HHWebPayAct target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.webview_progressbar, "field 'progressBar'", ProgressBar.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HHWebPayAct target = this.target;
    // The target is cleared below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.progressBar = null;
    target.mToolbar = null;
  }
}
