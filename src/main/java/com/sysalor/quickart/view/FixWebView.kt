package com.sysalor.quickart.view

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The festival page's WebView. On Android 5 a WebView made on an activity's context can fail to
 * inflate, so there it is made on a context of its own configuration.
 */
class FixWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(fixedContext(context), attrs)

private fun fixedContext(context: Context): Context =
    if (Build.VERSION.SDK_INT in 21..22) context.createConfigurationContext(Configuration()) else context
