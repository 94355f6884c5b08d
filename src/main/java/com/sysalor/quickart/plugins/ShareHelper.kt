package com.sysalor.quickart.plugins

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/** Shares a result file to an app (TikTok, Instagram, Facebook by package), or to any app that takes it when that one is not there. */
object ShareHelper {
    /** type 1 is a video, any other a picture; callback hears whether a share screen opened. */
    fun share(activity: Activity, packageName: String, type: Int?, tag: String, path: String, callback: (Boolean) -> Unit) {
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", File(path))
        val send = Intent(Intent.ACTION_SEND)
            .setType(if (type == 1) "video/*" else "image/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .putExtra(Intent.EXTRA_TEXT, tag)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val opened = try {
            activity.startActivity(Intent(send).setPackage(packageName))
            true
        } catch (e: ActivityNotFoundException) {
            runCatching { activity.startActivity(Intent.createChooser(send, null)) }.isSuccess
        }
        callback(opened)
    }
}
