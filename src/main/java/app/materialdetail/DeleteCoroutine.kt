/*
 * Deletes the material's record by id through materialDao and logs the outcome; a null id skips
 * the delete and is logged as success.
 */
package app.materialdetail

import logging.Logger2
import kotlin.coroutines.cancellation.CancellationException
import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.inshow.creator.ui.material.detail.MaterialDetailViewModel

/**
 * 按id删除素材记录
 */

internal suspend fun deleteCoroutine(data: MaterialEntity, viewModel: MaterialDetailViewModel) {
    val error = runCatching {
        data.id?.let { viewModel.materialDao.deleteById(it) }

    }.exceptionOrNull()
    // Cancellation is rethrown so the coroutine still stops, since runCatching would otherwise
    // catch it.
    if (error is CancellationException) throw error
    var result = error != null


    if (!result) {
        Logger2.instance.log("save: 素材下载记录插入成功: [materialId=${data.id}]")
    } else {
        Logger2.instance.log("delete failed: [materialId=${data.id}] $error")
    }
}
