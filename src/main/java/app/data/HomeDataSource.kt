package app.data

import com.obsavel.framework.common.data.entity.KeywordsEntity
import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.framework.common.data.source.WrongUsageException
import com.obsavel.framework.common.data.source.remote.BaseRequest
import com.obsavel.framework.common.data.source.remote.CreatorDetailResponse
import com.obsavel.framework.common.data.source.remote.PipTypeResponse
import com.obsavel.inshow.home.data.entity.HomeDetailResponse
import com.obsavel.inshow.home.data.entity.TopBannerResponse
import com.obsavel.inshow.home.data.entity.HomeDetailRequest
import home.data.remote.HomeRequestResult
import home.data.remote.PipTypeRequest
import retrofit2.Response

/**
 * Home data, served by HomeRemoteDataSource (server calls) and HomeLocalDataSource (keywords and
 * the collection). The two sources name their calls differently; every call a source does not
 * override throws WrongUsageException, as their own unserved calls do.
 */
interface HomeDataSource {

    // Names used by the remote source.

    suspend fun getPipTypeList(pipTypeRequest: PipTypeRequest): PipTypeResponse = throw WrongUsageException()

    suspend fun getTopBanners(): Response<TopBannerResponse> = throw WrongUsageException()

    suspend fun getPips(pipTypeRequest: PipTypeRequest): CreatorDetailResponse = throw WrongUsageException()

    suspend fun getHotWords(baseRequest: BaseRequest): HomeRequestResult = throw WrongUsageException()

    suspend fun getHomeDetail(request: HomeDetailRequest): Response<HomeDetailResponse> = throw WrongUsageException()

    suspend fun addKeyword(keyword: String): Unit = throw WrongUsageException()

    suspend fun getKeywords(): List<KeywordsEntity> = throw WrongUsageException()

    suspend fun clearKeywords(): Unit = throw WrongUsageException()

    suspend fun deleteKeyword(keyword: KeywordsEntity): Unit = throw WrongUsageException()

    suspend fun getMaterials(): List<MaterialEntity> = throw WrongUsageException()

    // Names used by the local source.

    suspend fun loadTopBanner(): Response<TopBannerResponse> = throw WrongUsageException()

    suspend fun loadPipType(request: PipTypeRequest): PipTypeResponse = throw WrongUsageException()

    suspend fun loadHomeDetail(request: HomeDetailRequest): Response<HomeDetailResponse> = throw WrongUsageException()

    suspend fun loadCreatorDetail(request: PipTypeRequest): CreatorDetailResponse = throw WrongUsageException()

    suspend fun loadKeywords(): List<KeywordsEntity> = throw WrongUsageException()

    suspend fun saveKeyword(entity: KeywordsEntity): Unit = throw WrongUsageException()

    suspend fun deleteKeyword(keyword: String): Unit = throw WrongUsageException()

    suspend fun loadCollection(): List<MaterialEntity> = throw WrongUsageException()

    suspend fun loadHomeRequest(request: BaseRequest): HomeRequestResult = throw WrongUsageException()

    // Names used by the home material list: one page of materials (server) and the collection
    // (stored).

    suspend fun fetchMaterials(request: PipTypeRequest): CreatorDetailResponse = getPips(request)

    suspend fun fetchCollected(): List<MaterialEntity> = loadCollection()
}
