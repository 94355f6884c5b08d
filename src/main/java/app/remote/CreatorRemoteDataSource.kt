/*
 * Fetches creator data from a remote service, through a Retrofit service built once when the
 * object is first used and shared by every call. The creator-detail and like requests run inside
 * runCatching and never throw; they replace a thrown error or a null body with a response built
 * here. The material lookup returns the raw Retrofit Response and lets errors propagate. The other
 * CreatorDataSource operations are not served here and throw WrongUsageException.
 */
package app.remote

import app.creator.data.CreatorDataSource
import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.framework.common.data.source.WrongUsageException
import com.obsavel.framework.common.data.source.remote.BaseResponse
import com.obsavel.framework.common.net.HttpMethod
import com.obsavel.framework.common.net.service.IRemoteService
import com.obsavel.inshow.creator.data.entity.AnalyticsRequest
import com.obsavel.inshow.creator.data.entity.CreatorDetailRequest
import com.obsavel.inshow.creator.data.entity.CreatorDetailResponse
import com.obsavel.inshow.creator.data.entity.MaterialRequest
import retrofit2.Response

/**
 * 创建者远程源
 */
object CreatorRemoteDataSource : CreatorDataSource {

    /**
     * Evaluated once at object initialization, so a later change to IRemoteService.baseUrl does
     * not reach this service; a Retrofit client already registered for the URL is reused before a
     * new one is obtained.
     */
    private val creatorService: PipRemoteService = run {
        val baseUrl = IRemoteService.baseUrl
        (HttpMethod.clients[baseUrl] ?: HttpMethod.obtainRetrofit(baseUrl))
            .create(PipRemoteService::class.java)
    }

    override suspend fun getPipsByCreateId(request: CreatorDetailRequest): CreatorDetailResponse {
        val result = kotlin.runCatching {
            creatorService.fetchPipsByCreatorId(request)
        }
        // Both fallback responses set retCode 0 and differ only in retMsg, which is empty for a
        // null body and holds the exception message after a failure.
        return if (result.isSuccess) {
            result.getOrNull() ?: CreatorDetailResponse().also { response ->
                response.retCode = 0
                response.retMsg = ""
            }
        } else {
            result.exceptionOrNull()?.printStackTrace()
            CreatorDetailResponse().also { response ->
                response.retCode = 0
                response.retMsg = result.exceptionOrNull()?.message
            }
        }
    }

    override suspend fun addLike(like: MaterialEntity): BaseResponse {
        val result = kotlin.runCatching {
            // Only the material's id is taken from the entity; the other request fields are fixed.
            creatorService.uploadPipAnalytics(AnalyticsRequest("1", null, like.id))
        }
        return if (result.isSuccess) {
            result.getOrNull() ?: BaseResponse().also { response ->
                response.retCode = 0
                response.retMsg = ""
            }
        } else {
            result.exceptionOrNull()?.printStackTrace()
            BaseResponse().also { response ->
                response.retCode = 0
                response.retMsg = result.exceptionOrNull()?.message
            }
        }
    }

    override suspend fun removeLike(id: Int?) = throw WrongUsageException()

    override suspend fun isLiked(id: Int?): Boolean = throw WrongUsageException()

    override suspend fun removeFavorite(id: Int?) = throw WrongUsageException()

    override suspend fun updateMaterial(material: MaterialEntity) = throw WrongUsageException()

    /**
     * Not wrapped in runCatching, so network or parsing errors reach the caller, and the HTTP
     * status is left for the caller to check.
     */
    override suspend fun getMaterials(index: Int): Response<MaterialEntity> =
        creatorService.fetchSingleMaterial(MaterialRequest(1, 1, index, "PIP"), "1")

    override suspend fun getMaterial(id: Int): MaterialEntity? = throw WrongUsageException()

    override suspend fun hasFavorite(id: Int?): Boolean = throw WrongUsageException()
}
