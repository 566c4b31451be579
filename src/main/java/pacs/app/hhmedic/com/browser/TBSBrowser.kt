/*
 * Shows one web page inside the Tencent X5 WebView, with a progress bar and a title that follows
 * the page. initViews finds the views, applies the settings and installs the clients. initData
 * then loads the "web_url" extra. It needs webView to be set already, so initViews must have run
 * before it. If the extra is missing, nothing loads and the page stays blank.
 */
package pacs.app.hhmedic.com.browser

import android.view.View
import android.webkit.WebSettings
import android.widget.ProgressBar

import androidx.appcompat.widget.Toolbar

import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import pacs.app.hhmedic.com.R
import pacs.app.hhmedic.com.uikit.HHActivity

class TBSBrowser : HHActivity() {
    private lateinit var progressBar: ProgressBar
    private lateinit var webView: WebView

    private fun setupWebListeners() {
        // A client with nothing overridden still keeps link navigation inside this view rather
        // than handing it to another app.
        webView.webViewClient = object : WebViewClient() {}
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                progressBar.progress = newProgress
                // INVISIBLE hides the bar but keeps its layout space, so the page does not jump
                // when loading ends; any value below 100 shows it again.
                if (newProgress == 100) {
                    progressBar.visibility = View.INVISIBLE
                } else {
                    progressBar.visibility = View.VISIBLE
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // A null title is skipped, so the last title stays in the toolbar.
                title?.let {
                    setTitle(it)
                }
            }
        }
    }

    private fun configWebSettings() {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Overview mode with a wide viewport scales a desktop-width page down to the screen width.
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.settings.allowFileAccess = true
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
    }

    override fun initViews() {
        setupToolbar(findViewById<Toolbar>(R.id.toolbar))
        progressBar = findViewById(R.id.webview_progressbar)
        webView = findViewById(R.id.webview)
        configWebSettings()
        setupWebListeners()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_tbsbrowser
    }

    override fun initData() {
        super.initData()
        intent.getStringExtra("web_title")?.let { title = it }
        val url = intent.getStringExtra("web_url")
        url?.let { webView.loadUrl(it) }
    }
}
