package com.sysalor.quickart.plugins

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import com.sysalor.quickart.App
import java.io.File

/** The app's watermark (assets/watermark.png) drawn into a picture's lower right corner. */
object WatermarkProcessor {
    /**
     * A copy of the picture at path with the watermark (into outDir, else the cache); path itself
     * when none is asked for, "" when the picture could not be read or written.
     */
    fun addWatermark(path: String, outDir: String?, addWatermark: Boolean): String {
        if (!addWatermark) return path
        return runCatching {
            val picture = BitmapFactory.decodeFile(path)!!.copy(Bitmap.Config.ARGB_8888, true)
            val mark = App.instance.assets.open("watermark.png").use { BitmapFactory.decodeStream(it) }
            val width = picture.width / 4
            val height = if (mark.width > 0) width * mark.height / mark.width else width / 4
            val margin = picture.width / 40
            Canvas(picture).drawBitmap(mark, null,
                Rect(picture.width - width - margin, picture.height - height - margin, picture.width - margin, picture.height - margin), null)
            val out = File(outDir ?: App.instance.cacheDir.path, "watermark_${System.currentTimeMillis()}.jpg")
            out.outputStream().use { picture.compress(Bitmap.CompressFormat.JPEG, 95, it) }
            out.path
        }.getOrDefault("")
    }
}
