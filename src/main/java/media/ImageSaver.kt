/*
 * Copies a picture or video file into shared storage and returns the name it got there, or null
 * when any step throws or fails. saveToGallery picks the name and folder, then gives one writer to
 * either the MediaStore path (Android 10 and up) or the public-folder path below it. The writer
 * streams the bytes unchanged, or, for a watermarked picture, has watermarked stamp the mark and
 * re-encodes the result as JPEG.
 */
package media

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.OutputStream

/**
 * QuickArt's save to the gallery: a picture or video file goes to Pictures/QuickArt (Movies for a
 * video); a picture may get the app's watermark (assets/watermark.png) in its lower right corner.
 */
object ImageSaver {
    suspend fun saveToGallery(context: Context, path: String): String? = saveToGallery(context, path, false)

    /** Saves the file; its name in the gallery, or null when it could not be saved. */
    fun saveToGallery(context: Context, path: String, watermark: Boolean): String? = runCatching {
        val source = File(path)
        if (!source.isFile) return null
        // A video is recognised only by its .mp4 suffix, in any case, and the writer never
        // watermarks it.
        val video = path.endsWith(".mp4", ignoreCase = true)
        // The extension follows the bytes written: a watermarked "a.png" is saved as
        // QuickArt_<millis>.jpg, an unmarked "a.webp" keeps .webp, and a file without extension
        // gets .png.
        val name = "QuickArt_${System.currentTimeMillis()}.${if (video) "mp4" else if (watermark) "jpg" else source.extension.ifEmpty { "png" }}"
        val write: (OutputStream) -> Unit = { out ->
            if (video || !watermark) source.inputStream().use { it.copyTo(out) } else watermarked(context, path).compress(Bitmap.CompressFormat.JPEG, 95, out)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                put(MediaStore.MediaColumns.RELATIVE_PATH, (if (video) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES) + "/QuickArt")
            }
            val collection = if (video) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val uri = context.contentResolver.insert(collection, values) ?: return null
            // A row whose stream cannot be opened or written is deleted, so no empty entry stays
            // behind; use returns Unit, which stays non-null only when the write finished.
            runCatching { context.contentResolver.openOutputStream(uri)?.use(write) }.getOrNull() ?: run {
                context.contentResolver.delete(uri, null, null)
                return null
            }
        } else {
            @Suppress("DEPRECATION")
            val dir = File(Environment.getExternalStoragePublicDirectory(if (video) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES), "QuickArt")
            dir.mkdirs()
            val file = File(dir, name)
            file.outputStream().use(write)
            // Without MediaStore, the new file is handed to the media scanner so that it gets
            // indexed.
            MediaScannerConnection.scanFile(context, arrayOf(file.path), null, null)
        }
        name
    }.getOrNull()

    private fun watermarked(context: Context, path: String): Bitmap {
        // The decoded bitmap is copied as a mutable ARGB_8888 one so that the Canvas can draw on
        // it. For example, a 1200x1600 picture with a 400x100 mark gets a 300x75 mark, a 30-pixel
        // margin and the rect from 870,1495 to 1170,1570.
        val picture = BitmapFactory.decodeFile(path).copy(Bitmap.Config.ARGB_8888, true)
        val mark = context.assets.open("watermark.png").use { BitmapFactory.decodeStream(it) }
        val width = picture.width / 4
        val height = if (mark.width > 0) width * mark.height / mark.width else width / 4
        val margin = picture.width / 40
        Canvas(picture).drawBitmap(mark, null,
            Rect(picture.width - width - margin, picture.height - height - margin, picture.width - margin, picture.height - margin), null)
        return picture
    }
}
