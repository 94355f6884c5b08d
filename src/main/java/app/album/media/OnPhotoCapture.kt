package app.album.media

/**
 * A screen with a photo capture cell; PhotoCaptureClickListener calls it on a tap.
 */
interface OnPhotoCapture {
  fun onPhotoCapture()
}
