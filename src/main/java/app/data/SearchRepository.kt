package app.data

import home.data.remote.HomeRequestResult
import home.data.remote.PipTypeRequest
import com.obsavel.framework.common.data.source.remote.CreatorDetailResponse
import repository.HomeRepository

/**
 * Search page data: history keywords (stored), hot words and search results (server).
 */
interface SearchRepository : HomeRepository {

    suspend fun loadHistory(): ArrayList<String>

    suspend fun deleteAllKeywords()

    suspend fun deleteKeyword(keyword: String)

    suspend fun searchMaterials(request: PipTypeRequest): CreatorDetailResponse

    suspend fun loadHotWords(): HomeRequestResult
}
