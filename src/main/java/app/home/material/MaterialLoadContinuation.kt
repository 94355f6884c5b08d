/*
 * Fetches one page of materials for the selected category, starting at model.page, then updates
 * the view model's LiveData on the main context. Plain value assignment is used, so the state
 * updates need the main thread.
 */
package app.home.material

import com.obsavel.framework.common.data.source.remote.CreatorDetailResponse
import com.obsavel.framework.common.data.source.remote.isSuccessful
import com.obsavel.framework.core.ext.withMainContext
import com.obsavel.inshow.home.ui.home.material.HomeMaterialViewModel
import home.data.remote.PipTypeRequest

internal suspend fun loadMaterial(model: HomeMaterialViewModel, refresh: Boolean) {
    val request = PipTypeRequest(
        category = model.selectedCategory.value,
        materialType = 0,
        entrance = 1,
        isGif = 1,
        types = 0,
    )
    request.startId = model.page
    val response: CreatorDetailResponse = model.repository.api.fetchMaterials(request)
    withMainContext {
        if (response.isSuccessful()) {
            // 0: empty list, 1: has data
            if (response.materiallist?.isEmpty() == true) {
                model.statusCode.value = 0
            } else {
                model.statusCode.value = 1
            }

            val newMaterials = response.materiallist
            if (newMaterials != null) {
                if (model.isRefreshing.value == true) {
                    model.mutableMaterials.value = newMaterials
                } else {
                    // The current list is mutated in place and then reassigned, which notifies
                    // observers.
                    val currentList = model.mutableMaterials.value ?: arrayListOf()
                    currentList.addAll(newMaterials)
                    model.mutableMaterials.value = currentList
                }
            }
        } else {
            model.statusCode.value = -1
        }

        // 若是刷新动作\关闭刷新行为
        if (refresh == true) {
            // Append versus replace depends on isRefreshing, but only refresh clears it.
            model.isRefreshing.value = false
        }
    }
}
