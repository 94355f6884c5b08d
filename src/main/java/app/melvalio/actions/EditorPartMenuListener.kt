package app.melvalio.actions

import android.app.Activity
import android.content.Intent
import android.webkit.MimeTypeMap
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import com.obsavel.framework.common.router.routeTo
import com.obsavel.inshow.edit.dialog.EditorPartDialog
import com.obsavel.inshow.edit.ui.MelvaLioActivity
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.SelectionSpec
import com.zhihu.matisse.ui.MatisseActivity
import app.editor.media.MediaClip
import menu.MenuListener
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Menu actions for the clip at position; unSupport decides whether cancel opens the trim screen.
 */
class EditorPartMenuListener(
    val unSupport: Boolean,
    val activity: MelvaLioActivity,
    val dialog: EditorPartDialog,
    val clip: MediaClip,
    val clipPath: String,
    val position: Int
) : MenuListener {

    override fun onCancel() {
        if (!unSupport) {
            return
        }
        activity.saveAndPause()
        dialog.dismiss()
        // The slot is looked up by currentIndex, not position; with no slot the dialog is already
        // dismissed and no trim screen opens.
        val slot = activity.mediaDatabase?.backgroundMusic?.findSlotBySlotNum(activity.currentIndex)

        if (slot == null) {
            return
        }
        // Start time in playback time, truncated: startTime 4000 at speed 2.0 gives 2000.
        val clipStartTime = (clip.startTime / clip.videoPlaySpeed).toInt().toFloat()
        val duration = slot.endTime - slot.startTime
        // The trim result returns with request code 65537.
        activity.routeTo("/melvalio/trim", {
            withString("template_current_path", clipPath)
            withFloat("duration", duration)
            withFloat("clip_start_time", clipStartTime)
        }, null, 65537)
    }

    override fun onConfirm() {
        // The current item is cached in the effect map once; if the project has no item at that
        // index, confirm returns with the dialog still open.
        if (!MelvaLioActivity.effectMapOf(activity).get().containsKey(activity.currentIndex)) {
            val effectItem = activity.project.getOrNull(activity.currentIndex) ?: return
            MelvaLioActivity.effectMapOf(activity).get().put(activity.currentIndex, effectItem)
        }

        // Without selected uris the picker is not opened and the dialog stays open.
        val selected = activity.selectedUris?.get() ?: return
        val replaceItem = MelvaLioActivity.effectMapOf(activity).get()
        val matisseWeakReference = WeakReference(activity)

        // reset the picker options, then configure it for replacing a single image
        val spec = SelectionSpec.getInstance()
        spec.mimeTypeSet = null
        spec.mediaTypeExclusive = true
        spec.showSingleMediaType = false
        spec.themeId = R.style.Matisse_Zhihu
        spec.orientation = 0
        spec.countable = false
        spec.maxSelectable = 1
        spec.capture = false
        spec.captureStrategy = null
        spec.spanCount = 3
        spec.thumbnailScale = 0.5f
        spec.imageEngine = GlideEngine()
        spec.hasInited = true
        spec.originalable = false
        spec.autoHideToobar = false
        spec.originalMaxSize = Int.MAX_VALUE
        spec.showPreview = true
        spec.r = 1
        spec.s = false
        spec.t = null
        spec.u = null

        // These assignments overwrite the reset values above, so the later value of each field is
        // the one in effect.
        spec.mimeTypeSet = selected
        spec.mediaTypeExclusive = false
        spec.orientation = -1
        spec.countable = false
        spec.maxSelectable = 1
        spec.orientation = 1
        spec.thumbnailScale = 0.85f
        spec.imageEngine = GlideEngine()
        spec.s = true
        spec.showSingleMediaType = true
        spec.originalable = true
        spec.spanCount = 4
        spec.showPreview = false
        spec.t = ""
        spec.originalMaxSize = 10
        spec.autoHideToobar = true
        spec.u = replaceItem

        // The picker result returns with request code 65539.
        val mActivity: Activity? = matisseWeakReference.get()
        if (mActivity != null) {
            val intent = Intent(mActivity, MatisseActivity::class.java)
            mActivity.startActivityForResult(intent, 65539)
        }

        dialog.dismiss()
    }

    override fun onRetry() {
        // open the volume panel and let its buttons close it again
        val binding = activity.binding
        val rootLayout = binding.rootLayout
        // The layout is requested again once the transition to end runs.
        rootLayout.transitionToEnd { rootLayout.requestLayout() }

        val twoImageBindingBase = binding.editVolumeDialog.twoImages
        // secondImage gets mode 2 and firstImage mode 3, and both collapse the layout the same
        // way.
        twoImageBindingBase.secondImage.setOnClickListener(MelvaLioClickListener(activity, 2))
        twoImageBindingBase.firstImage.setOnClickListener(MelvaLioClickListener(activity, 3))
        dialog.dismiss()
    }

    override fun onShow() {
        activity.saveAndPause()
        val editActivity = activity
        val mediaDatabase = editActivity.mediaDatabase
        // A null media database leaves the dialog open and opens nothing.
        if (mediaDatabase != null) {
            dialog.dismiss()
            val path: String
            val clipFilePath = mediaDatabase.project.clips[position].path
            // The extension is the text after the last dot: "clip.MP4" gives "MP4", and a path
            // with no dot gives "".
            val dotIndex = clipFilePath.lastIndexOf(".")
            if (dotIndex >= 0) {
                val pathNode = clipFilePath.substring(dotIndex + 1)
                path = pathNode
            } else {
                path = ""
            }

            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path)
            if (!MimeType.b(mimeType)) {
                // apng is let through even when neither type check passes; this comparison ignores
                // case.
                if (path.lowercase(Locale.ROOT) != "apng") {
                    if (!MimeType.c(mimeType)) {
                        return
                    }
                }
            }

            MelvaLioActivity.openItem(activity, position)
        }
    }

    override fun onDismiss() {}
}
