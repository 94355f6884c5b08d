package com.sysalor.quickart.ui.activity

import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

/** The web page's client: pages open inside it, and its progress bar goes once a page has loaded. */
internal class ActivityWebViewClient(private val activity: NormalWebViewActivity, private val flags: Int) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = false

    override fun onPageFinished(view: WebView, url: String?) {
        if (activity.canUseActivity()) activity.binding.pbWebView.visibility = View.GONE
    }
}

/** The web page's chrome: the load progress on the progress bar and the page's file picker. */
internal class ActivityWebChromeClient(private val activity: NormalWebViewActivity) : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        if (!activity.canUseActivity()) return
        activity.binding.pbWebView.progress = newProgress
        activity.binding.pbWebView.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        activity.mFilePathCallback?.onReceiveValue(null)
        activity.mFilePathCallback = filePathCallback
        activity.mFileChooserParams = fileChooserParams
        return activity.openFileChooser()
    }
}
