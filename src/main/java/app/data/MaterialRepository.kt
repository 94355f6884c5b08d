package app.data

import com.obsavel.framework.common.data.source.remote.BaseRequest
import com.obsavel.framework.common.data.source.remote.CreatorDetailResponse
import home.data.remote.HomeRequestResult
import home.data.remote.PipTypeRequest

/**
 * Home and search materials. [api] is the server source; [remote] is the stored source (keywords
 * and the collection), whatever its name says.
 */
class MaterialRepository(val api: HomeDataSource, val remote: HomeDataSource) : SearchRepository {

    override suspend fun loadHistory(): ArrayList<String> =
        remote.loadKeywords().mapNotNullTo(ArrayList()) { it.keyword }

    override suspend fun deleteAllKeywords() = remote.clearKeywords()

    override suspend fun deleteKeyword(keyword: String) = remote.deleteKeyword(keyword)

    override suspend fun searchMaterials(request: PipTypeRequest): CreatorDetailResponse =
        api.getPips(request)

    override suspend fun loadHotWords(): HomeRequestResult = api.getHotWords(BaseRequest())
}
