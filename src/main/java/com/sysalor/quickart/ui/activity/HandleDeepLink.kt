/*
 * Stores a copy of the incoming intent as the pending deep link, waits half a second, then opens a
 * screen or URL based on the link's type.
 */
package com.sysalor.quickart.ui.activity

import android.content.Intent
import com.sysalor.quickart.ui.route.RouteNavigator
import com.sysalor.quickart.utils.AppUtils
import com.sysalor.quickart.utils.deeplink.DeepLinkUtil
import config.AppConfig
import kotlinx.coroutines.delay

internal suspend fun NativeMainActivity.handleDeepLink(intent: Intent) {
    DeepLinkUtil.pendingIntent = Intent(intent)
    delay(500L)
    // If DeepLinkUtil.checkDeepLink reports false, the method stops here and nothing is parsed or
    // opened.
    if (DeepLinkUtil.checkDeepLink().not()) return
    try {
        // Each value comes from the link's query first, then from the intent extras.
        val deeplinkIntent = DeepLinkUtil.pendingIntent
        val deepAct = deeplinkIntent?.data?.getQueryParameter("deepAct")
            ?: deeplinkIntent?.getStringExtra("deepAct")
        // A missing type falls back to "1", and a missing h5Url falls back to an empty string.
        val type = deeplinkIntent?.data?.getQueryParameter("type")
            ?: deeplinkIntent?.getStringExtra("type") ?: "1"
        val h5Url = deeplinkIntent?.data?.getQueryParameter("h5Url")
            ?: deeplinkIntent?.getStringExtra("h5Url") ?: ""
        // Any type other than "1", "2" or "3" does nothing.
        when (type) {
            "1" -> {
                com.facebook.appevents.g_2.g(AppConfig.getApp(), "深度链接_打开")
                RouteNavigator.navigate(this@handleDeepLink, "1", deepAct, h5Url, "deepLink")
            }
            "2" -> {
                // Type "2" decodes h5Url and opens it with AppUtils.openUrl, while type "3" opens
                // it in NormalWebViewActivity with an empty second argument.
                val url = AppUtils.decodeUrl(h5Url)
                AppUtils.openUrl(this@handleDeepLink, url.orEmpty())
            }
            "3" -> {
                val url = AppUtils.decodeUrl(h5Url).orEmpty()
                NormalWebViewActivity.startActivity(this@handleDeepLink, url, "")
            }
        }
    } catch (e: Throwable) {
        // Any throwable raised while routing is printed and then swallowed.
        e.printStackTrace()
    }
}
