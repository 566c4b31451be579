/*
 * Pays one order: the pay ways come from HHPayDataController, a chosen way opens its pay page in
 * the web view, and the order's status is then asked again. Only a paid status ends the screen
 * with RESULT_OK; billing is not rebuilt here, so the status answers unpaid and the screen says so.
 */
package pacs.app.hhmedic.com.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import java.util.ArrayList;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.pay.widget.HHPayWaysView;
import pacs.app.hhmedic.com.uikit.HHActivity;

public class HHWebPayAct extends HHActivity {
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.webview_progressbar)
    ProgressBar progressBar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    private HHPayWaysView mPayWaysView;
    private TextView mPayStatus;
    private HHPayDataController dataController;

    /**
     * The order id travels in the "orderId" extra that initData reads. The caller's
     * onActivityResult sees RESULT_OK only when checkPayStatus found the order paid.
     */
    public static void pay(Activity activity, String orderId, int requestCode) {
        Intent intent = new Intent(activity, HHWebPayAct.class);
        intent.putExtra("orderId", orderId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hhweb_pay;
    }

    @Override
    protected void initViews() {
        setupToolbar(mToolbar);
        mPayWaysView = findViewById(R.id.pay_ways);
        mPayStatus = findViewById(R.id.pay_status);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Every finished page load asks billing again, so a pay flow that passes through
                // several pages checks the status several times.
                checkPayStatus();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // The bar hides at 100 and shows again when the next load reports lower progress.
                progressBar.setVisibility(newProgress == 100 ? View.INVISIBLE : View.VISIBLE);
            }
        });
        // The icons were added in payWays order, so the tapped index i is used directly as pay way
        // i.
        mPayWaysView.selectListener = this::openPayWay;
    }

    @Override
    protected void initData() {
        super.initData();
        dataController = new HHPayDataController(this, getIntent().getStringExtra("orderId"));
        showLoading();
        // On failure the message goes to the status label and a toast, and no pay ways are shown.
        dataController.requestPayWays((success, msg) -> {
            hideLoading();
            if (!success) {
                showPayStatus(msg);
                return;
            }
            ArrayList<String> icons = new ArrayList<>();
            for (HHPayDataController.PayWay way : dataController.payWays) {
                icons.add(way.icon);
            }
            mPayWaysView.setData(icons);
        });
    }

    private void openPayWay(int index) {
        HHPayDataController.PayWay way = dataController.payWays.get(index);
        mWebView.loadUrl(way.url);
    }

    /**
     * Asks billing whether the order is paid; anything but a paid answer keeps the order unpaid.
     */
    void checkPayStatus() {
        dataController.requestPayStatus((success, msg) -> {
            if (success && dataController.payStatus != null && dataController.payStatus.paid) {
                // This is the only place the screen returns RESULT_OK.
                setResult(RESULT_OK);
                finish();
                return;
            }
            // The reason is the server's status message when the request worked, and otherwise the
            // request's error message. For example, unpaid text + "\n" + message; a null reason
            // leaves only the unpaid text.
            String why = success && dataController.payStatus != null ? dataController.payStatus.message : msg;
            showPayStatus(getString(R.string.hh_pay_unpaid) + (why == null ? "" : "\n" + why));
        });
    }

    /**
     * The message stays in the status label and also shows briefly as a toast.
     */
    private void showPayStatus(String msg) {
        mPayStatus.setVisibility(View.VISIBLE);
        mPayStatus.setText(msg);
        showToast(msg);
    }
}
