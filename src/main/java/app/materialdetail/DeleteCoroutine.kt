package app.materialdetail

import logging.Logger2
import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.inshow.creator.ui.material.detail.MaterialDetailViewModel

/**
 * 按id删除素材记录
 */

internal suspend fun deleteCoroutine(data: MaterialEntity, viewModel: MaterialDetailViewModel) {
    // result is true only when deleteById threw; a null id deletes nothing and counts as success.
    var result = runCatching {
        data.id?.let { viewModel.materialDao.deleteById(it) }

    }.isFailure


    if (!result) {
        Logger2.instance.log("save: 素材下载记录插入成功: [materialId=${data.id}]")
    }
}
