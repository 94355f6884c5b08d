/*
 * Updates the browser toolbar with the title each page reports, unless the activity was opened
 * with a non-blank title.
 */
package com.obsavel.inshow.home.ui.browser;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.obsavel.framework.core.base.BaseActivity;

import kotlin.text.StringsKt;

public final class BrowserChromeClient extends WebChromeClient {
    public final String webTitle;
    public final BrowserActivity owner;

    public BrowserChromeClient(String webTitle, BrowserActivity owner) {
        this.webTitle = webTitle;
        this.owner = owner;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Only use the page title when no title was passed in
        if (!StringsKt.isBlank(webTitle) || title == null || StringsKt.isBlank(title)) {
            return;
        }
        BaseActivity baseActivity = owner;
        int defaultCode = BrowserActivity.DEFAULT_CODE;
        // The owner may have no toolbar, in which case the page title is dropped.
        Toolbar toolbar = baseActivity.getToolbar();
        if (toolbar == null) {
            return;
        }
        toolbar.setTitle(title);
    }
}
