/*
 * A permission callback that decides what happens once access is granted for a material. A
 * downloaded or AI-face material goes straight to making, and a locked pro material for a user who
 * is not a super VIP routes to the purchase screen. Any other material starts an Aria download and
 * marks its adapter row as downloading. The pro check runs before the AI-face branch, so a locked
 * AI-face material also goes to purchase.
 */
package app.materialdetail

import logging.Logger2
import com.arialyy.aria.core.Aria
import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.framework.common.data.enums.DownloadStatus
import com.obsavel.framework.common.mmkv.TellersAgent
import com.obsavel.framework.common.router.routeTo
import com.obsavel.framework.common.utils.FileManagerUtil
import com.obsavel.framework.common.utils.storage.PermissionListener
import com.obsavel.framework.common.vip.VipPlayTools
import com.obsavel.inshow.creator.ui.material.detail.MaterialDetailActivity

class MaterialDownloadPermission(
    private val entity: MaterialEntity,
    private val activity: MaterialDetailActivity,
    private val position: Int) : PermissionListener {
    override fun allow() {
        val state = DownloadStatus.COMPLETED.state
        val downloadState = entity.downloadState
        // downloadState is compared as an Int against the COMPLETED state, and a null state counts
        // as not downloaded.
        if (downloadState != null && state == downloadState.toInt()) {
            MaterialDetailActivity.startMaking(activity, entity)
            return
        }
        val proFlag = entity.isPro
        if (proFlag != null && proFlag == 1 && !VipPlayTools.isSuperVip()) {
            val id = entity.id
            val isUnlock = id != null &&
                TellersAgent.INSTANCE.isUnlockProMaterial(id.toInt())
            if (!isUnlock) {
                activity.routeTo("/settings/purchases", {
                    val type = if (entity.isAiFace) "change_face" else "promaterials"
                    entity.id?.let { withInt("materialid", it.toInt()) }
                    withString("type", type)
                })
                return
            } else {
                // This branch runs only when isUnlock is true, which required a non-null id.
                TellersAgent.INSTANCE.setProMaterialUnlockStatus(entity.id!!)
            }
        }
        Logger2.log("allow: materialType=[${entity.materialType}], faceChangeType=[${entity.faceChangeType}]")
        if (entity.isAiFace) {
            MaterialDetailActivity.startMaking(activity, entity)
        } else {
            // A non-null percent means a download already started for this entity, so a second tap
            // does not queue a duplicate task.
            if (entity.downloadPercent != null) return

            entity.downloadTaskId =
                Aria.download(this)
                    .load(entity.downZipUrl)
                    .setFilePath(FileManagerUtil.INSTANCE.templatesFilePath + entity.fileSavedName())
                    .create()
            entity.downloadPercent = 0
            entity.downloadProgress = 0L
            entity.downloadState = DownloadStatus.DOWNLOADING.state
            // Progress is reset to 0 before the notify, so the row redraws as downloading.
            activity.adapter.notifyItemChanged(position)
        }
    }

    override fun refuse() {

    }
}
