/*
 * Loads the materials of the creator held in creatorLiveData and posts them to mutableMaterials; a
 * failed response only prints its retMsg.
 */
package creator

import com.obsavel.framework.common.data.source.remote.isSuccessful
import com.obsavel.inshow.creator.data.entity.CreatorDetailRequest
import com.obsavel.inshow.creator.ui.detail.CreatorDetailViewModel

suspend fun CreatorDetailViewModel.loadData() {
    // A missing creator value passes a null id into the request.
    val request = CreatorDetailRequest(creatorLiveData.value?.materialCreaterId, 1, 1, 1)

    request.startId = 0
    request.setClientVer(1)

    val creatorDetailResponse = repository.getCreatorDetail(request)
    if (creatorDetailResponse.isSuccessful()) {
        val materialData = creatorDetailResponse.materiallist
        mutableMaterials.postValue(materialData)
    } else {
        println(creatorDetailResponse.retMsg)
    }
}
