/*
 * Lets the user browse and measure case image links in a Tencent WebView, with one tab per link.
 * initTabs turns the "meters" extra into tabs, each tagged with its HHCaseImageModel. Selecting a
 * tab wipes the WebView's cache, history and form data and loads that model's image url.
 * initWebView applies JavaScript, zoom, storage and file-access settings and keeps link navigation
 * inside the view. The activity's pause, resume and destroy are passed on to the WebView.
 */
package pacs.app.hhmedic.com.conslulation.meter;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import app.galmenix.com.hhsdk.model.HHCaseImageModel;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.uikit.HHActivity;

/**
 * 图片浏览及测量
 */
public class HHMeterBrowserAct extends HHActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.webview_progressbar)
    ProgressBar progressBar;

    /**
     * Model of the currently selected tab, replaced on every selection.
     */
    HHCaseImageModel caseImageModel;

    @Override
    protected void initViews() {
        // The WebView is configured before the tabs are built: TabLayout selects the first tab as
        // it is added, so the first link's load is requested inside initTabs.
        initWebView();
        initTabs();
        setupToolbar(mToolbar);
        onPrepare();
    }

    private void initWebSettings() {
        if (mWebView != null) {
            WebSettings webSetting = mWebView.getSettings();
            webSetting.setJavaScriptEnabled(true);
            webSetting.setSupportZoom(true);
            webSetting.setLoadWithOverviewMode(true);
            webSetting.setUseWideViewPort(true);
            webSetting.setDomStorageEnabled(true);
            webSetting.setDatabaseEnabled(true);
            webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            // Scripts on file URLs may not read other file or remote content.
            webSetting.setAllowUniversalAccessFromFileURLs(false);
            webSetting.setAllowFileAccessFromFileURLs(false);
        }
    }

    private void initTabs() {
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab's tag is set to an HHCaseImageModel in the loop below, so the cast
                // holds.
                caseImageModel = (HHCaseImageModel) tab.getTag();
                // A tab whose image url is empty leaves the current page and its state untouched.
                if (!TextUtils.isEmpty(caseImageModel.imageurl)) {
                    mWebView.clearCache(true);
                    mWebView.clearMatches();
                    mWebView.clearDisappearingChildren();
                    mWebView.clearFormData();
                    mWebView.clearSslPreferences();
                    mWebView.clearHistory();
                    // resetPivot and the cookie wipe run only on API 28 and above. Cookies are
                    // cleared through android.webkit's CookieManager.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        mWebView.resetPivot();
                        CookieManager.getInstance().removeAllCookies(null);
                        CookieManager.getInstance().flush();
                    }
                    mWebView.loadUrl(caseImageModel.imageurl);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        ArrayList<HHCaseImageModel> data = (ArrayList<HHCaseImageModel>) getIntent().getSerializableExtra("meters");
        for (int i = 0; i < data.size(); i++) {
            TabLayout.Tab meter = mTabLayout.newTab();
            HHCaseImageModel model = data.get(i);
            meter.setTag(model);
            // Labels are 1-based, so the third link is shown as 链接3.
            meter.setText("链接" + (i + 1));
            mTabLayout.addTab(meter);
        }
    }

    private void initWebView() {
        initWebSettings();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link opens in this same view, and returning true marks the navigation as
                // handled here.
                view.loadUrl(url);
                return true;
            }

        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // The bar hides at 100 percent and shows again for any lower progress, such as
                // when the next tab starts loading.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hhmeter_browser;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Releases the WebView once the activity's own teardown has run.
            mWebView.destroy();
        }
    }

    @Override
    protected void onPause() {
        // Pause and resume are passed on so the WebView follows the activity's lifecycle.
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }


}
