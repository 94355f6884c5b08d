/*
 * Searches materials in the given category from the first page and posts the list to
 * mutableMaterials. A failed response or a null list leaves the previous results in place.
 */
package app.search

import com.obsavel.framework.common.data.source.remote.CreatorDetailResponse
import com.obsavel.framework.common.data.source.remote.isSuccessful
import com.obsavel.framework.core.ext.withMainContext
import com.obsavel.inshow.home.ui.search.SearchViewModel
import home.data.remote.PipTypeRequest

internal suspend fun searchMaterial(model: SearchViewModel, categoryId: Int) {
    val pipTypeRequest: PipTypeRequest = PipTypeRequest(
        categoryId,
        0,
        1,
        1,
        0,
    )
    pipTypeRequest.startId = 0
    val response: CreatorDetailResponse =
        model.repository.searchMaterials(pipTypeRequest)
    withMainContext {
        if (response.isSuccessful()) {
            val allList = response.materiallist
            if (null != allList) {
                // postValue still hands delivery to a later main-loop pass, even though this code
                // runs on the main context.
                model.mutableMaterials.postValue(allList)
            }
        }
    }
}
