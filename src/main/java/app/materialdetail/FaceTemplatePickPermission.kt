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
        // clipType 0 and 1 pick their own MIME sets; any other value falls back to the third.
        val instance = when (entity.clipType) {
            0 -> MimeType.e()
            1 -> MimeType.f()
            else -> MimeType.d()
        }
        MatisseLauncher.launchMatisse(activity, instance, entity, true, true)
    }

    /**
     * Denial does nothing; the picker simply is not opened.
     */
    override fun refuse() {

    }
}
