/*
 * Merges locally stored state into a material for the detail page: download fields from the
 * repository record, plus like and collect flags, with counts adjusted to match those flags. The
 * entity is then passed to updateMaterialEntry, analytics events are logged, and the same instance
 * is returned.
 */
package app.materialdetail

import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.inshow.creator.ui.material.detail.MaterialDetailViewModel

internal suspend fun loadMaterialStateCoroutine(
    metarial: MaterialEntity,
    viewModel: MaterialDetailViewModel
): MaterialEntity {
    // 如果素有id为null，就不加载素材状态
    val id = metarial.id ?: return metarial
    val dbmodel = viewModel.repository.findMaterialById(id)
    if (dbmodel != null) {
        // Both sides fall back to 0, and download fields are copied only when the stored percent
        // is higher: 30 against a stored 80 copies them, while 80 against 80 keeps the entity's
        // own.
        if (metarial.downloadPercent ?: 0 < dbmodel.downloadPercent ?: 0) {
            metarial.downloadPercent = dbmodel.downloadPercent
            metarial.downloadState = dbmodel.downloadState
            metarial.downloadProgress = dbmodel.downloadProgress
            metarial.downloadTaskId = dbmodel.downloadTaskId
            metarial.savedPath = dbmodel.savedPath
            metarial.materialPaper = dbmodel.materialPaper
        }
    }

    metarial.collectState = viewModel.repository.isCollected(metarial.id)
    metarial.likeState = viewModel.repository.isLiked(metarial.id)

    // Negative counts become 0, and a 0 becomes 1 when the like is stored locally, so -2 with
    // likeState true gives 1; a null count stays null.
    metarial.likeCount = metarial.likeCount?.run {
        val count = maxOf(this, 0)
        // 如果返回没有喜欢但是本地数据库有记录，更新喜欢数量+1
        if (count == 0 && metarial.likeState == true) {
            return@run 1
        }
        return@run count
    }

    metarial.collectCount = metarial.collectCount?.run {
        val count = maxOf(this, 0)
        // 如果返回没有收藏但是本地数据库有记录，更新收藏数量+1
        if (count == 0 && metarial.collectState == true) {
            return@run 1
        }
        return@run count
    }

    viewModel.updateMaterialEntry(metarial)
    StatisticsAgent.onFbEvent("素材详情页展示")
    StatisticsAgent.onFbEvent("素材详情页展示_" + metarial.id)
    if (metarial.isAiFace) {
        StatisticsAgent.onFbEvent("素材详情页展示_换脸模板")
        if (metarial.faceChangeType == 1) {
            StatisticsAgent.onFbEvent("素材详情页展示_腾讯换脸")
        } else if (metarial.faceChangeType == 2) {
            StatisticsAgent.onFbEvent("素材详情页展示_自家换脸")
        }
    }
    return metarial
}
