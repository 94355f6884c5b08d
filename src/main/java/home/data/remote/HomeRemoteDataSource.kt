/*
 * Serves home-screen data from two remote services: the home service on IRemoteService.baseUrl,
 * and a banner service whose URL comes from advertBaseUrl or ConfigServer.isConnRelUrl. Both are
 * rebuilt through property getters on each access, reusing any Retrofit client already cached for
 * the URL. The type-list, pip and hot-word calls catch every thrown error and return a response
 * built here instead. The banner and detail calls return Retrofit Response objects and let errors
 * propagate. Keyword and local material operations are not served remotely and throw
 * WrongUsageException.
 */
package home.data.remote

import com.obsavel.framework.common.constant.ConfigServer
import com.obsavel.framework.common.data.entity.KeywordsEntity
import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.framework.common.data.source.WrongUsageException
import com.obsavel.framework.common.data.source.remote.BaseRequest
import com.obsavel.framework.common.data.source.remote.CreatorDetailResponse
import com.obsavel.framework.common.data.source.remote.PipTypeResponse
import com.obsavel.framework.common.net.HttpMethod
import com.obsavel.framework.common.net.service.IRemoteService
import com.obsavel.framework.common.utils.DeviceUtil
import com.obsavel.framework.common.utils.PackageUtils
import com.obsavel.inshow.home.data.entity.HomeDetailRequest
import com.obsavel.inshow.home.data.entity.HomeDetailResponse
import com.obsavel.inshow.home.data.entity.TopBannerResponse
import app.data.HomeDataSource
import retrofit2.Response

/**
 * 首页远程数据源
 */
object HomeRemoteDataSource : HomeDataSource {

    /**
     * Reuses the Retrofit client already registered for this base URL and creates one only when
     * none exists. Read on each call, so the service follows the base-URL setting when it changes.
     */
    private val homeService: HomeService get() = run {
        val baseUrl = IRemoteService.baseUrl
        (HttpMethod.clients[baseUrl] ?: HttpMethod.obtainRetrofit(baseUrl))
            .create(HomeService::class.java)
    }

    /**
     * The banner server's base URL when set (a local server in runs and tests); null keeps the
     * hosts below.
     */
    @JvmStatic
    var advertBaseUrl: String? = null

    /**
     * Read on each call, so the banner service follows ConfigServer.isConnRelUrl and advertBaseUrl.
     */
    private val apiService: CameraSession get() = run {
        // A non-null advertBaseUrl takes precedence over both hosts; otherwise isConnRelUrl
        // chooses between them, so false selects the sit-api host.
        val baseUrl = advertBaseUrl ?:
            if (ConfigServer.isConnRelUrl) {
                "https://api.app.example/app/api/v2/"
            } else {
                "https://sit-api.app.example/app/api/v2/"
            }
        (HttpMethod.clients[baseUrl] ?: HttpMethod.obtainRetrofit(baseUrl))
            .create(CameraSession::class.java)
    }

    override suspend fun getPipTypeList(pipTypeRequest: PipTypeRequest): PipTypeResponse {
        val result = kotlin.runCatching {
            homeService.getPipTypeList(pipTypeRequest)
        }
        // A null body yields a response with retCode 0 and an empty retMsg. A thrown error is
        // printed and yields retCode 0 with the exception's message, so retMsg is the only sign of
        // which case happened.
        return if (result.isSuccess) {
            result.getOrNull() ?: PipTypeResponse().also { response ->
                response.retCode = 0
                response.retMsg = ""
            }
        } else {
            result.exceptionOrNull()?.printStackTrace()
            PipTypeResponse().also { response ->
                response.retCode = 0
                response.retMsg = result.exceptionOrNull()?.message
            }
        }
    }

    /** 获取首页顶部广告列表 **/
    override suspend fun getTopBanners(): Response<TopBannerResponse> =
        apiService.getTopBanners(
            "homeTopAdvert",
            "1",
            "5",
            DeviceUtil.getLanguage(),
            "1",
            PackageUtils.INSTANCE.getPackageName(),
            PackageUtils.INSTANCE.getVersionName(),
            null,
            null,
            null
        )


    /**
     * Follows the same fallback rules as getPipTypeList, but the result type is the
     * CreatorDetailResponse from the common remote package.
     */
    override suspend fun getPips(pipTypeRequest: PipTypeRequest): CreatorDetailResponse {
        val result = kotlin.runCatching {
            homeService.getPips(pipTypeRequest)
        }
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

    /**
     * Follows the same fallback rules: a null body or an error produces a HomeRequestResult with
     * only retCode and retMsg set.
     */
    override suspend fun getHotWords(baseRequest: BaseRequest): HomeRequestResult {
        val result = kotlin.runCatching {
            homeService.getHotWords(baseRequest)
        }
        return if (result.isSuccess) {
            result.getOrNull() ?: HomeRequestResult().also { response ->
                response.retCode = 0
                response.retMsg = ""
            }
        } else {
            result.exceptionOrNull()?.printStackTrace()
            HomeRequestResult().also { response ->
                response.retCode = 0
                response.retMsg = result.exceptionOrNull()?.message
            }
        }
    }

    /**
     * Not wrapped in runCatching, so errors from the home service reach the caller, and the HTTP
     * status is left for the caller to check in the Response.
     */
    override suspend fun getHomeDetail(request: HomeDetailRequest): Response<HomeDetailResponse> =
        homeService.getHomeDetail(request)

    /**
     * The keyword history operations below throw at once, without touching either service.
     */
    override suspend fun addKeyword(keyword: String) = throw WrongUsageException()

    override suspend fun getKeywords(): List<KeywordsEntity> = throw WrongUsageException()

    override suspend fun clearKeywords() = throw WrongUsageException()

    override suspend fun deleteKeyword(keyword: KeywordsEntity) = throw WrongUsageException()

    override suspend fun getMaterials(): List<MaterialEntity> = throw WrongUsageException()
}
