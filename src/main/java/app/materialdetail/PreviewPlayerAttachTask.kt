/*
 * A Runnable whose mode is chosen by its constructor. For a timeline export task, it reports the
 * stored position to the listener's onProgress. For the material detail activity, it moves the
 * shared preview video view into the adapter row at that position. First it releases the player,
 * detaches the video and preview views and swaps the state listener kept in the view's tag. It
 * then constrains the video into the row, posts a deferred action and sets the cached preview URL,
 * starting playback if the activity is resumed.
 */
package app.materialdetail

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
import app.export.TimelineExportTask
import app.motion.DeferredAction
import app.videocache.ProxyCacheFactory
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.framework.common.ext.getDp
import com.obsavel.inshow.creator.ui.material.detail.MaterialDetailActivity

class PreviewPlayerAttachTask : Runnable {

    private val target: Any
    private val position: Int
    /**
     * kind is 0 for the activity constructor and 1 for the timeline constructor, and run uses it
     * to know how to cast target.
     */
    private val kind: Int

    constructor(activity: MaterialDetailActivity, position: Int) {
        this.kind = 0
        this.target = activity
        this.position = position
    }

    constructor(timeline: TimelineExportTask, position: Int) {
        this.kind = 1
        this.target = timeline
        this.position = position
    }

    override fun run() {
        if (kind == 1) {
            (target as TimelineExportTask).listener.onProgress(position)
            return
        }
        val activity = target as MaterialDetailActivity

        val viewByPosition = activity.adapter.getViewByPosition(position, R.id.layoutItem)
        val previewVideo = (activity.adapter.getItem(position) as MaterialEntity).previewVideo
        activity.videoView.release()
        if (activity.videoView.parent is ViewGroup) {
            val parent = activity.videoView.parent as ViewGroup
            parent.removeView(activity.videoView)
        }
        val parent2 = activity.previewView?.parent
        if (parent2 is ViewGroup) {
            parent2.removeView(activity.previewView)
        }
        (activity.videoView.getTag(R.id.layoutItem) as? VideoStateListener)?.let {
            activity.videoView.removeOnStateChangeListener(it)
        }
        val stateListener = VideoStateListener(activity, position)
        activity.videoView.setTag(R.id.layoutItem, stateListener)
        activity.videoView.addOnStateChangeListener(stateListener)
        // If the row view is not a ConstraintLayout, the video view stays detached, and no URL is
        // set and no playback starts.
        if (viewByPosition is ConstraintLayout) {
            activity.videoView.id = View.generateViewId()
            val params = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            params.topToTop = viewByPosition.id
            params.startToStart = viewByPosition.id
            params.endToEnd = viewByPosition.id
            params.bottomToBottom = viewByPosition.id
            params.bottomMargin = getDp(108)
            // Index 0 draws the video beneath the row's other children.
            viewByPosition.addView(activity.videoView, 0, params)
            activity.videoView.post(DeferredAction(activity, viewByPosition))
            val videoCache = ProxyCacheFactory.createProxyCache(activity)
            val url = videoCache.getProxyUrl(previewVideo)
            activity.videoView.setUrl(url)
            if (activity.isResumed) {
                activity.videoView.start()
            }
        }
    }
}
