package com.sysalor.quickart.ui.route

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.sysalor.quickart.ui.activity.FaceSwapMaterialActivity
import com.sysalor.quickart.ui.activity.ImageRepaintMaterialActivity
import com.sysalor.quickart.ui.activity.NativeLanguageSettingActivity
import com.sysalor.quickart.ui.activity.NativeMainActivity
import com.sysalor.quickart.ui.activity.NativeStudioActivity
import com.sysalor.quickart.ui.activity.NativeVipActivity
import com.sysalor.quickart.ui.activity.NormalWebViewActivity
import com.sysalor.quickart.ui.chat.ChatViewModel
import com.sysalor.quickart.utils.AppUtils

/**
 * Opens the screen of a [NativeRoute]: by its route path (a router intent), by a jump-target name
 * (a push message or a deep link) or by a link. A route whose screen is not in this app opens
 * nothing, so the caller falls back to the main screen.
 */
object RouteNavigator {
    /** Opens the route with this path; false when none matches or its screen is not here. */
    fun navigate(activity: Activity, route: String?, args: Array<String>, extras: Map<String, Any?>): Boolean {
        if (route.isNullOrEmpty()) return false
        val target = NativeRoute.values().firstOrNull { it.routePath == route } ?: return false
        if (target == NativeRoute.WEB_PAGE) {
            val url = extras["loadUrl"] as? String
            if (url.isNullOrEmpty()) return false
            NormalWebViewActivity.startActivity(activity, url, extras["titleStr"] as? String ?: "")
            return true
        }
        return open(activity, target, extras["source_page"] as? String ?: "router", extras["styleId"] as? String)
    }

    /**
     * Opens what a deep link names: type "1" a jump target, "2" a link in the browser, "3" a web
     * page.
     */
    fun navigate(activity: Activity, type: String?, target: String?, h5Url: String?, source: String): Boolean =
        openFromPush(activity, type, target, h5Url, source)

    /** Opens what a push message names (the same types as a deep link). */
    fun openFromPush(context: Context, type: String?, value: String?, h5Url: String?, source: String): Boolean {
        return when (type) {
            "1" -> {
                val target = NativeRoute.values().firstOrNull { value != null && value in it.jumpTargets } ?: return false
                open(context, target, source)
            }
            "2" -> {
                val url = AppUtils.decodeUrl(h5Url).orEmpty()
                if (url.isEmpty()) return false
                AppUtils.openUrl(context, url)
                true
            }
            "3" -> {
                val url = AppUtils.decodeUrl(h5Url).orEmpty()
                if (url.isEmpty()) return false
                NormalWebViewActivity.startActivity(context, url, "")
                true
            }
            else -> false
        }
    }

    private fun chatIntent(context: Context, mode: ChatViewModel.RouteMode, styleId: String? = null): Intent =
        Intent(context, NativeMainActivity::class.java).putExtra("tab", 2).putExtra("chatMode", mode.name).putExtra("styleId", styleId)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

    /** A route argument as it goes into a route string. */
    fun formatArgument(argument: String): String = Uri.encode(argument)

    private fun open(context: Context, route: NativeRoute, source: String, styleId: String? = null): Boolean {
        val intent = when (route) {
            // the main screen checks for an update of the app as it starts
            NativeRoute.MAIN, NativeRoute.UPDATE -> Intent(context, NativeMainActivity::class.java)
            NativeRoute.LANGUAGE_SETTINGS -> Intent(context, NativeLanguageSettingActivity::class.java)
            NativeRoute.VIP -> Intent(context, NativeVipActivity::class.java).putExtra("source_page", source)
                .putExtra("vip_type", "multi_vip_product")
            NativeRoute.STUDIO -> Intent(context, NativeStudioActivity::class.java)
            NativeRoute.MATERIAL -> Intent(context, ImageRepaintMaterialActivity::class.java)
            NativeRoute.AVATAR -> Intent(context, FaceSwapMaterialActivity::class.java)
            // the main screen's chat tab, in the route's mode (and its video style, if it names one)
            NativeRoute.TEXT_TO_VIDEO, NativeRoute.TEXT_TO_VIDEO_TEXT -> chatIntent(context, ChatViewModel.RouteMode.TEXT_TO_VIDEO, styleId)
            NativeRoute.TEXT_TO_VIDEO_IMAGE -> chatIntent(context, ChatViewModel.RouteMode.IMAGE_TO_VIDEO, styleId)
            NativeRoute.DIALOGUE_IMAGE -> chatIntent(context, ChatViewModel.RouteMode.CHAT_IMAGE)
            // the create tab, and the action of the create files that opens the route's part of it
            NativeRoute.TEXT_TO_IMAGE -> Intent(context, NativeMainActivity::class.java).putExtra("tab", 1)
            NativeRoute.IMAGE_BLENDING -> NativeMainActivity.createActionIntent(context, "open_image_blending", 0L)
            NativeRoute.CARTOON_TO_REAL -> NativeMainActivity.createActionIntent(context, "open_cartoon_to_real", 0L)
            NativeRoute.ART_PHOTO -> NativeMainActivity.createActionIntent(context, "open_art_photo_theme:", 0L)
            else -> return false
        }
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        return true
    }
}
