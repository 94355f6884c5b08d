package app.materialdetail

import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.framework.common.data.enums.DownloadStatus
import com.obsavel.inshow.creator.ui.material.detail.MaterialDetailViewModel

/**
 * Resets the download fields of a material whose download task was cancelled, so that a new
 * download can start for it, then republishes it to the list and stores it.
 */
suspend fun MaterialTaskCancelCoroutine(material: MaterialEntity, viewModel: MaterialDetailViewModel) {
    // A null downloadPercent is what lets MaterialDownloadPermission create a new task.
    material.downloadPercent = null
    material.downloadProgress = null
    material.downloadState = DownloadStatus.NONE.state
    material.downloadTaskId = null
    viewModel.updateMaterialEntry(material)
    viewModel.save(material)
}
