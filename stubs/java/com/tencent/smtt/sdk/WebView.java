/*
 * Stand-in for the Tencent TBS X5 WebView (com.tencent.smtt.sdk, not served here; the X5 engine is
 * a renderer that is not rebuilt). Like the real one it is a FrameLayout; here it holds an
 * android.webkit.WebView and passes the calls the app makes on to it. An X5 WebViewClient or
 * WebChromeClient set here is called from the system WebView's own callbacks.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.widget.FrameLayout;

/**
 * Every page is drawn by one system WebView rather than the X5 engine, and only page start and
 * finish, URL overriding, progress and title reach the X5 clients.
 */
public class WebView extends FrameLayout {
    private final android.webkit.WebView mWebView;
    private final WebSettings mSettings;
    private WebViewClient mClient;
    private WebChromeClient mChromeClient;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new android.webkit.WebView(context);
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSettings = new WebSettings(mWebView.getSettings());
    }

    /** The system WebView that renders the pages. */
    public android.webkit.WebView getView() {
        return mWebView;
    }

    public WebSettings getSettings() {
        return mSettings;
    }

    public WebViewClient getWebViewClient() {
        return mClient;
    }

    public void setWebViewClient(WebViewClient client) {
        mClient = client;
        if (client == null) {
            mWebView.setWebViewClient(new android.webkit.WebViewClient());
            return;
        }
        mWebView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
                // Android calls this overload only from API 24 on, and the String overload is not
                // routed, so on older devices the X5 client is never asked and links load in the
                // view.
                return mClient != null && mClient.shouldOverrideUrlLoading(WebView.this, request.getUrl().toString());
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                if (mClient != null) {
                    mClient.onPageStarted(WebView.this, url, favicon);
                }
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                if (mClient != null) {
                    mClient.onPageFinished(WebView.this, url);
                }
            }
        });
    }

    public WebChromeClient getWebChromeClient() {
        return mChromeClient;
    }

    public void setWebChromeClient(WebChromeClient client) {
        mChromeClient = client;
        if (client == null) {
            mWebView.setWebChromeClient(null);
            return;
        }
        mWebView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                if (mChromeClient != null) {
                    mChromeClient.onProgressChanged(WebView.this, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                if (mChromeClient != null) {
                    mChromeClient.onReceivedTitle(WebView.this, title);
                }
            }
        });
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void clearCache(boolean includeDiskFiles) {
        mWebView.clearCache(includeDiskFiles);
    }

    public void clearMatches() {
        mWebView.clearMatches();
    }

    public void clearFormData() {
        mWebView.clearFormData();
    }

    public void clearSslPreferences() {
        mWebView.clearSslPreferences();
    }

    public void clearHistory() {
        mWebView.clearHistory();
    }

    public void onPause() {
        mWebView.onPause();
    }

    public void onResume() {
        mWebView.onResume();
    }

    public void destroy() {
        removeView(mWebView);
        mWebView.destroy();
    }
}
