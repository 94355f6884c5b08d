/*
 * Saves the photo editor's zoom-and-crop state. saveCurrentClip first reads the zoom view's
 * viewport and rotation into the activity's MediaClip, then copies those values onto the player's
 * matching MediaPin. The pin is found through MediaPool.instance, a static slot that is filled
 * from the player's active pins on first need and kept across calls.
 */
package app.melvalio.actions;

import android.util.Log;

import app.editor.media.MediaClip;

import app.export.ToolScreenLog;

import app.render.ImageViewport;

import com.obsavel.inshow.edit.ui.EditorPhotoActivity;
import com.obsavel.libenjoyvideoeditor.view.ZoomImageView;

import fx.MediaPin;
import fx.MediaPool;
import fx.MediaType;

import java.util.Iterator;
import java.util.Objects;

import logging.Logger2;

import util.ErrorReporter;

public class ZoomClipSaver implements ZoomImageView.OnChangeListener {

    public final EditorPhotoActivity activity;

    public ZoomClipSaver(EditorPhotoActivity enjoyNewEditImageActivity) {
        this.activity = enjoyNewEditImageActivity;
    }

    public void saveCurrentClip() {
        EditorPhotoActivity enjoyNewEditImageActivity = this.activity;

        ZoomImageView zoomImageView = enjoyNewEditImageActivity.zoomView;
        MediaClip mediaClip = enjoyNewEditImageActivity.mediaClip;
        // Throws when the activity has no zoom view, since every later step reads it.
        Objects.requireNonNull(zoomImageView);
        // Both the activity's clip and the zoom view's clip are required; otherwise the activity's
        // clip is cleared below and the pin update is skipped.
        if (mediaClip != null && zoomImageView.mediaClip != null) {
            // recompute the source bitmap size from the zoom view's clip when it no longer matches
            if (Math.min(zoomImageView.sourceBmpWidth, zoomImageView.sourceBmpHeight) != Math.min(mediaClip.video_w_real, mediaClip.video_h_real) || Math.max(zoomImageView.sourceBmpWidth, zoomImageView.sourceBmpHeight) != Math.max(mediaClip.video_w_real, mediaClip.video_h_real)) {
                // The test needs the shorter or the longer side to differ. A plain swap such
                // as 1080x1920 against 1920x1080 keeps the old size.
                MediaClip clip = zoomImageView.mediaClip;
                // The source size is recomputed from the zoom view's clip, not the activity's,
                // with its rotation applied; applySourceSize is then called to take in the new
                // size.
                int rotatedWidth = ErrorReporter.getRotatedWidth(clip.video_w_real, clip.video_h_real, clip.video_rotate);
                MediaClip zoomClip = zoomImageView.mediaClip;
                zoomImageView.sourceBmpWidth = rotatedWidth;
                zoomImageView.sourceBmpHeight = ErrorReporter.getRotatedHeight(zoomClip.video_w_real, zoomClip.video_h_real, zoomClip.video_rotate);
                zoomImageView.applySourceSize();
            }
            // Crop values are the visible rectangle scaled by scaleFactor and truncated to int.
            // E.g. left 10, top 20, right 110, bottom 220 at scale 2 give X 20, Y 40, width 200
            // and height 400. Width and height are truncated after subtracting, so they can differ
            // by one from the difference of the truncated edges.
            ImageViewport viewport = zoomImageView.viewport;
            float left = viewport.visibleRect.left;
            float scale = viewport.scaleFactor;
            float scaledLeft = left * scale;
            mediaClip.topleftXLoc = (int) scaledLeft;
            float scaledTop = viewport.visibleRect.top * scale;
            mediaClip.topleftYLoc = (int) scaledTop;
            mediaClip.adjustWidth = (int) ((viewport.visibleRect.right * scale) - scaledLeft);
            mediaClip.adjustHeight = (int) ((viewport.visibleRect.bottom * scale) - scaledTop);
            // The result is not reduced modulo 360: zoom rotation 90 with video_rotate 90 gives
            // 360, and zoom rotation 0 with video_rotate 270 gives 630.
            mediaClip.rotation = (360 - zoomImageView.rotation) + mediaClip.video_rotate;
            // The saved picture size is the zoom view's possibly rotated source size, not the raw
            // video size logged below.
            mediaClip.picWidth = zoomImageView.sourceBmpWidth;
            mediaClip.picHeight = zoomImageView.sourceBmpHeight;
            Log.e("saveCurrentMediaClip", "change -------------------");
            StringBuilder locationLog = new StringBuilder("topleftXLoc = ");
            locationLog.append(mediaClip.topleftXLoc);
            locationLog.append(" ; topleftYLoc =");
            locationLog.append(mediaClip.topleftYLoc);
            Log.e("saveCurrentMediaClip", locationLog.toString());
            StringBuilder adjustLog = new StringBuilder("adjustWidth = ");
            adjustLog.append(mediaClip.adjustWidth);
            adjustLog.append(" ; adjustHeight =");
            adjustLog.append(mediaClip.adjustHeight);
            Log.e("saveCurrentMediaClip", adjustLog.toString());
            StringBuilder picLog = new StringBuilder("picWidth = ");
            picLog.append(mediaClip.picWidth);
            picLog.append(" ; picHeight =");
            picLog.append(mediaClip.picHeight);
            Log.e("saveCurrentMediaClip", picLog.toString());
            mediaClip.lastRotation = zoomImageView.rotation;
            // The matrix array is only allocated here, as nine zeros, when absent; this method
            // does not fill it.
            if (mediaClip.lastMatrixValue == null) {
                mediaClip.lastMatrixValue = new float[9];
            }
            Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "ZoomImageView", "ok saveCurrentMediaClipBitMap :" + mediaClip.topleftXLoc + " offestY:" + mediaClip.topleftYLoc + " adjustWidth:" + mediaClip.adjustWidth + " adjustHeight:" + mediaClip.adjustHeight + " picWidth " + mediaClip.video_w_real + " picHeight" + mediaClip.video_h_real + " rotation:" + mediaClip.rotation + " lastRotation:" + mediaClip.lastRotation + " video_rotate:" + mediaClip.video_rotate + " sourceBmpWidth:" + zoomImageView.sourceBmpWidth + " sourceBmpHeight:" + zoomImageView.sourceBmpHeight);
        } else {
            mediaClip = null;
        }
        // The activity's clip becomes null when the check above failed.
        enjoyNewEditImageActivity.mediaClip = mediaClip;
        MediaClip clip = activity.mediaClip;
        var view = activity.mediaPlayer;
        if (view != null) {
            boolean isEditFilter = activity.zoomView.isEditFilter;
            Objects.requireNonNull(view);
            if (clip != null) {
                // The first active pin whose clip path equals the clip's path is cached; with no
                // match the slot stays null and no pin is updated. An already cached pin is reused
                // as is, even if it belongs to another path.
                if (MediaPool.instance == null) {
                    Iterator<MediaPin> it = view.trackManager.activePins.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        MediaPin pin = it.next();
                        MediaClip pinClip = pin.clip;
                        if (pinClip != null && pinClip.path.equals(clip.path)) {
                            MediaPool.instance = pin;
                            break;
                        }
                    }
                }
                // Values are read from the activity's clip, which is the same object updated
                // above.
                String path = clip.path;
                int topLeftX = clip.topleftXLoc;
                int topLeftY = clip.topleftYLoc;
                int adjustWidth = clip.adjustWidth;
                int adjustHeight = clip.adjustHeight;
                int picWidth = clip.picWidth;
                int picHeight = clip.picHeight;
                int rotation = clip.rotation;
                int videoRotation = clip.video_rotate;
                MediaPin current = MediaPool.instance;
                if (current != null) {
                    MediaClip currentClip = current.clip;
                    if (currentClip != null) {
                        // While the filter is being edited, the cached pin takes the values
                        // regardless of path; otherwise only a path match is written, so a pin
                        // cached for another clip is left unchanged.
                        if (isEditFilter || currentClip.path.equals(path)) {
                            MediaPin target = MediaPool.instance;
                            target.topLeftX = topLeftX;
                            target.topLeftY = topLeftY;
                            target.adjustWidth = adjustWidth;
                            target.adjustHeight = adjustHeight;
                            target.picWidth = picWidth;
                            target.picHeight = picHeight;
                            target.rotation = rotation;
                            target.videoRotation = videoRotation;
                            // Only image pins get deferLoad set; other types just take the new
                            // values.
                            if (target.type == MediaType.Image) {
                                target.deferLoad = true;
                            }
                        }
                    }
                }
            }
        }
    }
}
