package pacs.app.hhmedic.com.conslulation.meter;

import android.webkit.WebView;

/**
 * The meter form's web client: pages load inside the view, with the JavaScript bridge.
 */
public class HHWebClient extends WVJBWebViewClient {

    public HHWebClient(WebView webView) {
        super(webView);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
