/*
 * WebView that, from either constructor, turns off file access and password saving and removes
 * three named JavaScript interfaces before the caller can load anything.
 */
package com.obsavel.framework.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.jetbrains.annotations.NotNull;

public final class EnSafeWebView extends WebView {
    public EnSafeWebView(@NotNull Context context) {
        super(context);
        initView(context);
    }

    public EnSafeWebView(@NotNull Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    private final void initView(Context context) {
        getSettings().setAllowFileAccess(false);
        // setSavePassword is deprecated and has no effect on newer Android versions.
        getSettings().setSavePassword(false);
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }
}
