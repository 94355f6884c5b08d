package media

import android.content.Context
import config.AppConfig

/** The chat's saves to the gallery, over [ImageSaver]. */
object MediaSaver {
    /** Saves a picture file as it is; its name in the gallery, "" when it could not be saved. */
    fun toContentUri(context: Context, path: String): String = ImageSaver.saveToGallery(context, path, false).orEmpty()

    /** Saves a picture with the watermark unless the user has paid; its name in the gallery, or null. */
    fun saveImage(context: Context, path: String): String? = ImageSaver.saveToGallery(context, path, !AppConfig.isVip)
}
