/*
 * Builds evenly spaced timeline timestamps on the trim activity, sets the cover from the template
 * file, then hands the timestamps to the adapter on the main thread.
 */
package app.edit.trim

import android.net.Uri
import com.obsavel.framework.core.ext.withMainContext
import com.obsavel.inshow.edit.ui.trim.VeVideoTrimActivity
import java.io.File

class TrimTimelineLoadLambda(
  private val activity: VeVideoTrimActivity,
  private val count: Int,
  private val intervalMs: Long
) {

  suspend fun run() {
    activity.timestamps = ArrayList()

    // 生成“分割时间点”数据
    for (i in 0 until count) {
      // Timestamps start at zero: count 3 and intervalMs 500 give 0, 500, 1000.
      activity.timestamps?.add(i * intervalMs)
    }

    val timelineAdapter = activity.timelineAdapter
    // With no template path the method returns here, so the adapter never receives the new
    // timestamps.
    val templatePath = activity.templatePath ?: return
    timelineAdapter.coverUri = Uri.fromFile(File(templatePath))

    withMainContext {
      activity.timelineAdapter.setNewInstance(activity.timestamps)
    }
  }
}
