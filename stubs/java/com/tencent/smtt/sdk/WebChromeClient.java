/*
 * Stand-in for the Tencent TBS X5 WebChromeClient (com.tencent.smtt.sdk, not served here): the
 * page progress and title callbacks of the X5 WebView stand-in.
 */
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
