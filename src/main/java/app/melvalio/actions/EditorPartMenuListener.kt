/*
 * Handles the four button callbacks of the per-clip editor menu dialog by opening a follow-up
 * screen for the clip. The follow-up screens are a trim screen, a single-item media picker, a
 * volume screen and an item viewer. Each callback reads live state from the MelvaLioActivity, such
 * as mediaCollection, clipIndex and mediaTypeSet, together with the clip, path and position fixed
 * at construction. The listener keeps no state of its own. Three callbacks pause playback first,
 * and onDismiss does nothing.
 */
package app.melvalio.actions

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.MimeTypeMap
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import com.obsavel.framework.common.router.routeTo
import com.obsavel.inshow.edit.dialog.EditorPartDialog
import com.obsavel.inshow.edit.ui.MelvaLioActivity
import com.zhihu.matisse.MimeType
import image.glide.GlideImageLoader
import selection.MediaConfig
import com.zhihu.matisse.ui.MatisseActivity
import app.editor.media.MediaClip
import app.ui.dialog.DialogCallbacks
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * unSupport gates onCancel, clip supplies the trim start, speed and volume, clipPath goes to the
 * trim screen, and position indexes the project's clip list in onRetry and onShow.
 */
class EditorPartMenuListener(
    val unSupport: Boolean,
    val activity: MelvaLioActivity,
    val dialog: EditorPartDialog,
    val clip: MediaClip,
    val clipPath: String,
    val position: Int
) : DialogCallbacks {

    override fun onCancel() {
        // When unSupport is false, cancel does nothing at all: there is no pause, and the dialog
        // is not dismissed here.
        if (!unSupport) {
            return
        }
        activity.pausePlayback()
        dialog.dismiss()
        // The slot is looked up by clipIndex, not position; with no slot the dialog is already
        // dismissed and no trim screen opens.
        val slot = activity.mediaCollection?.backgroundMusic?.findSlotBySlotNum(activity.clipIndex)

        if (slot == null) {
            return
        }
        // The clip's trim start (seconds; the trim result is stored there) in playback ms,
        // truncated: 4.0 s at speed 2.0 gives 2000. startTime is the slot's place on the timeline.
        val clipStartTime = (clip.trimStartTime * 1000 / clip.videoPlaySpeed).toInt().toFloat()
        // The slot's length comes from its timeline bounds and is sent as "duration" beside the
        // clip start.
        val duration = (slot.endTime - slot.startTime).toFloat()
        activity.routeTo("/melvalio/trim", {
            withString("template_current_path", clipPath)
            withFloat("duration", duration)
            withFloat("clip_start_time", clipStartTime)
        }, {}, 65537)
    }

    override fun onConfirm() {
        @Suppress("UNCHECKED_CAST")
        val effectMap = MelvaLioActivity.getMediaMap(activity).get() as MutableMap<Int, Any>
        if (!effectMap.containsKey(activity.clipIndex)) {
            val effectItem = activity.mediaCollection?.project?.clips?.getOrNull(activity.clipIndex) ?: return
            effectMap.put(activity.clipIndex, effectItem)
        }

        val selected = activity.mediaTypeSet?.get() ?: return
        val replaceItem = Bundle().apply { putSerializable("media_map", MelvaLioActivity.getMediaMap(activity)) }
        val matisseWeakReference = WeakReference(activity)

        // reset the picker options, then configure it for replacing a single image
        val spec = MediaConfig.MediaConfigDefaults.INSTANCE
        spec.mediaTypes = null
        spec.showSingle = true
        spec.countable = false
        spec.theme = R.style.Matisse_Zhihu
        spec.orientation = 0
        spec.multipleSelection = false
        spec.maxSelectable = 1
        spec.useFileProvider = false
        spec.captureStrategy = null
        spec.gridSpan = 3
        spec.thumbnailScale = 0.5f
        spec.imageEngine = GlideImageLoader()
        spec.autoHideToolbar = true
        spec.countableAlbums = false
        spec.allowCamera = false
        spec.limit = Int.MAX_VALUE
        spec.showPreview = true
        spec.minSelectable = 1
        spec.preserveOrder = false
        spec.templatePath = null
        spec.extraBundle = null
        spec.isFaceAdd = false

        // Where both blocks set a field, this block wins. The picker therefore ends with
        // orientation 1, grid span 4, limit 10, the camera on and preview off, with the media-map
        // bundle passed as extraBundle.
        spec.mediaTypes = selected
        spec.showSingle = false
        spec.orientation = -1
        spec.multipleSelection = false
        spec.maxSelectable = 1
        spec.orientation = 1
        spec.thumbnailScale = 0.85f
        spec.imageEngine = GlideImageLoader()
        spec.preserveOrder = true
        spec.countable = true
        spec.countableAlbums = true
        spec.gridSpan = 4
        spec.showPreview = false
        spec.templatePath = ""
        spec.limit = 10
        spec.allowCamera = true
        spec.extraBundle = replaceItem

        // If the activity is already gone, no picker opens, but the dialog below is still
        // dismissed.
        val mActivity: Activity? = matisseWeakReference.get()
        if (mActivity != null) {
            val intent = Intent(mActivity, MatisseActivity::class.java)
            mActivity.startActivityForResult(intent, 65539)
        }

        dialog.dismiss()
    }

    override fun onRetry() {
        // open the volume screen on the clip; its result returns with request code 65541
        activity.pausePlayback()
        activity.routeTo("/melvalio/volume", {
            withString("template_path", activity.templatePath)
            withStringArrayList("template_source", activity.replaceMaterialPaths)
            // This uses the constructor position, not the activity's clipIndex.
            withInt("template_current_index", position)
            // Volume is sent as a fraction, so a videoVolume of 80 becomes 0.8.
            withFloat("template_volume", clip.videoVolume / 100f)
        }, {}, 65541)
        dialog.dismiss()
    }

    override fun onShow() {
        activity.pausePlayback()
        val editActivity = activity
        val mediaDatabase = editActivity.mediaCollection
        if (mediaDatabase != null) {
            dialog.dismiss()
            val path: String
            // The dialog is already dismissed at this point, so an unsupported file closes the
            // menu without opening anything. For example, "clip.mp4" yields "mp4", while a path
            // with no dot yields "".
            val clipFilePath = mediaDatabase.project.clips[position].path
            val dotIndex = clipFilePath.lastIndexOf(".")
            if (dotIndex >= 0) {
                val pathNode = clipFilePath.substring(dotIndex + 1)
                path = pathNode
            } else {
                path = ""
            }

            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path)
            // Images, videos and the "apng" extension in any case open the item; any other type
            // returns.
            if (!MimeType.isImage(mimeType)) {
                if (path.lowercase(Locale.ROOT) != "apng") {
                    if (!MimeType.isVideo(mimeType)) {
                        return
                    }
                }
            }

            MelvaLioActivity.openItem(activity, position)
        }
    }

    override fun onDismiss() {}
}
