package storage

import com.sysalor.quickart.App
import media.ImageSaver

/** Saves a result picture to the gallery; its name there, or null. */
fun saveImage(path: String): String? = ImageSaver.saveToGallery(App.instance, path, false)
