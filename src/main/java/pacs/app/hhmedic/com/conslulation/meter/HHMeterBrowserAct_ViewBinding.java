/*
 * Connects HHMeterBrowserAct's toolbar, tab layout, WebView and progress bar fields to views in
 * its layout, and clears them again on unbind. The one-argument constructor searches the window's
 * decor view. Each lookup fails with an error naming the field if the id is missing or the view
 * has another type.
 */
package pacs.app.hhmedic.com.conslulation.meter;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.tencent.smtt.sdk.WebView;

import pacs.app.hhmedic.com.R;

public class HHMeterBrowserAct_ViewBinding implements Unbinder {
  private HHMeterBrowserAct target;

  @UiThread
  public HHMeterBrowserAct_ViewBinding(HHMeterBrowserAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HHMeterBrowserAct_ViewBinding(HHMeterBrowserAct target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    // The WebView is looked up as com.tencent.smtt.sdk.WebView, so the layout must declare that
    // class, not android.webkit.WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.webview_progressbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HHMeterBrowserAct target = this.target;
    // Unbinding twice throws, because the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTabLayout = null;
    target.mWebView = null;
    target.progressBar = null;
  }
}
