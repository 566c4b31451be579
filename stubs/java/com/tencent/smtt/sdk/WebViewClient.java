/*
 * Stand-in for the Tencent TBS X5 WebViewClient (com.tencent.smtt.sdk, not served here): the
 * navigation callbacks of the X5 WebView stand-in, called from the system WebView's client.
 */
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {
    /** Return true when the app handles the navigation itself; false loads it in the view. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }
}
