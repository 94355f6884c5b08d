/*
 * Keeps WebView's default page handling and adds a Logger2 debug line with the URL each time a
 * page finishes loading.
 */
package com.obsavel.inshow.home.ui.browser;

import logging.Logger2;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.internal.Intrinsics;

public final class BrowserWebViewClient extends WebViewClient {
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger2.INSTANCE.d(Intrinsics.stringPlus("onPageFinished: ", url));
    }
}
