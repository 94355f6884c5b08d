package com.obsavel.framework.common.utils

import android.media.MediaScannerConnection
import com.obsavel.framework.core.base.BaseApplication

/**
 * Adds a saved file to the media store so the gallery shows it; the scan starts on construction.
 */
class SingleMediaScanner(path: String?) {
    init {
        if (!path.isNullOrEmpty()) {
            MediaScannerConnection.scanFile(BaseApplication.instance, arrayOf(path), null, null)
        }
    }
}
