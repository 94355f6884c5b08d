package com.sysalor.quickart.utils.deeplink

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import config.AppConfig
import com.sysalor.quickart.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DeepLinkUtil {
    /** The intent of the last start, kept until the main screen has handled its link. */
    var pendingIntent: Intent? = null

    /** True when the pending intent names something to open: a link's or extras' type or target. */
    fun checkDeepLink(): Boolean {
        val intent = pendingIntent ?: return false
        val data = intent.data
        return data?.getQueryParameter("deepAct") != null || data?.getQueryParameter("type") != null ||
            intent.hasExtra("deepAct") || intent.hasExtra("type")
    }

    /**
     * True only when the first clipboard item contains "clipboard", matched case-sensitively.
     */
    suspend fun hasDeepLinkMessage(): Boolean {
        val hasContent = withContext(Dispatchers.IO) {
            val app = App.instance
            val context = AppConfig.context()
            // Any exception while reading the clipboard is treated as no text.
            val pasteText = try {
                val clipData =
                    (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
                if (clipData != null && clipData.itemCount > 0) {
                    // coerceToText turns non-text items, such as URIs, into text before matching.
                    clipData.getItemAt(0)?.coerceToText(context)?.toString()
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
            (pasteText ?: "").contains("clipboard", false)
        }
        return hasContent
    }

}
