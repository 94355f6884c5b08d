/*
 * A permission callback that, once access is granted, logs a statistics event and opens the
 * Matisse media picker limited to the material's clip type, passing the entity to the launcher.
 */
package app.materialdetail

import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.framework.common.utils.storage.PermissionListener
import com.obsavel.inshow.creator.ui.material.detail.MaterialDetailActivity
import com.zhihu.matisse.MimeType
import app.media.MatisseLauncher

class FaceTemplatePickPermission(
    private val entity: MaterialEntity,
    private val activity: MaterialDetailActivity) : PermissionListener {
    override fun allow() {
        StatisticsAgent.onFbEvent("点击加号_换脸模板")
        // clipType 0 picks images, 1 videos; any other value falls back to both.
        val instance = when (entity.clipType) {
            0 -> MimeType.ofImage()
            1 -> MimeType.ofVideo()
            else -> MimeType.ofAll()
        }
        MatisseLauncher.INSTANCE.launchMatisse(activity, instance, entity, true, true)
    }

    /**
     * A refusal is ignored, so no picker opens and no event is logged.
     */
    override fun refuse() {

    }
}
