/*
 * Shows an H5 measurement form in a WebView and hands back what the user saves. The page comes
 * from the "url" extra plus common parameters. Once loading reaches 100 percent, any earlier
 * "content" is pushed into the page through the fillData bridge call. When the page calls
 * saveCallback, the data is posted as an HHCreateEvent keyed by that url, and the screen closes.
 */
package pacs.app.hhmedic.com.conslulation.meter;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import app.galmenix.com.hhsdk.net.HHUrl;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.create.event.HHCreateEvent;
import pacs.app.hhmedic.com.uikit.HHActivity;
import pacs.app.hhmedic.com.uikit.HHCommonUI;

/**
 * 测量(H5)
 */
public class HHEditMeterAct extends HHActivity {

    /**
     * Bridge between Java and the page's JavaScript. Both saving and refilling go through it, so
     * it must exist before the page loads.
     */
    private HHWebClient webClient;
    private String url;
    private String content;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.webview_progressbar)
    ProgressBar progressBar;

    private void onSaveCallback(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
        postResultAndFinish(data);
    }

    /**
     * Null data is ignored and the screen stays open. Otherwise the event carries the page url and
     * data.toString().
     */
    private void postResultAndFinish(Object data) {
        if (data != null) {
            EventBus.getDefault().post(new HHCreateEvent(url, data.toString()));
            finish();
        }
    }

    @Override
    protected void initViews() {
        setupToolbar(mToolbar);
        webViewSetting();
        webClient = new HHWebClient(mWebView);
        // Registered before loadPage, so the handler exists by the time the page runs.
        webClient.registerHandler("saveCallback", (data, callback) -> onSaveCallback(data, callback));
        mWebView.setWebViewClient(webClient);
        loadPage();
    }

    private void loadPage() {
        url = getIntent().getStringExtra("url");
        content = getIntent().getStringExtra("content");
        // The common request parameters are appended after '?' to the url taken from the intent.
        String load = url + "?" + HHUrl.commonParams(null);
        if (!TextUtils.isEmpty(load)) {
            mWebView.loadUrl(load);
        }
    }

    private void webViewSetting() {
        webViewSetting(mWebView);

    }

    private void webViewSetting(WebView webView) {
        HHCommonUI.configWeb(webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // At 100 percent the bar hides and saved form content is sent to the page. Any
                // lower value shows the bar again.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.INVISIBLE);
                    onPageLoadFinished();
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's title becomes the screen title.
                setTitle(title);
            }

        });
    }

    private void onPageLoadFinished() {
        fillFormData();
    }

    private void fillFormData() {
        // Nothing is sent when there is no earlier content, so the form stays blank.
        if (!TextUtils.isEmpty(content)) {
            webClient.callHandler("fillData", content);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meter_edit_layout;
    }
}
