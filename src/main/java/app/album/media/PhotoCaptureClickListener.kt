/*
 * Sends a capture cell's click to its context when that context implements OnPhotoCapture.
 */
package app.album.media

import app.album.media.AlbumMediaAdapter.OnPhotoCapture
import android.view.View

/**
 *
 *
 * 拍照点击监听
 */

object PhotoCaptureClickListener : View.OnClickListener {
  override fun onClick(v: View) {
    if (v.context is OnPhotoCapture) {
      (v.context as OnPhotoCapture).onPhotoCapture()
    }
  }
}
