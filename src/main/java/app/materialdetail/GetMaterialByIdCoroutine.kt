package app.materialdetail

import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.framework.common.net.SimpleHttpResultCallback
import com.obsavel.framework.common.net.callRemoteLiveDataAsync
import com.obsavel.framework.common.net.subscribe
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.inshow.creator.ui.material.detail.MaterialDetailViewModel

/**
 * 获取素材详情
 *
 * @param materialId 素材id
 */

internal suspend fun getMaterialByIdCoroutine(viewModel: MaterialDetailViewModel, materialId: Int) {
    val response = callRemoteLiveDataAsync {
        viewModel.repository.getMaterialById(materialId)
    }

    // loading sets the busy flag; success and failure both clear it before publishing their
    // result.
    response.subscribe(object : SimpleHttpResultCallback<MaterialEntity>() {
        override fun failure(throwable: Throwable) {
            super.failure(throwable)
            StatisticsAgent.onFbEvent("banner配置素材展示失败")
            viewModel.isDataLoading().value = false
            // Emits Unit as a failure signal; no error detail is passed on.
            viewModel.loadFailed.value = Unit
        }

        override fun success(data: MaterialEntity) {
            StatisticsAgent.onFbEvent("banner配置素材展示成功")
            viewModel.isDataLoading().value = false
            // The single entity is wrapped in a list, its download starts, and the page resets to
            // index 0. The list is mutable, because updateMaterialEntry replaces items in place.
            viewModel.mutableMaterials.value = mutableListOf(data)
            viewModel.download(data)
            viewModel.pageIndex.value = 0
        }

        override fun loading() {
            super.loading()
            viewModel.isDataLoading().value = true
        }
    })
}
