/*
 * Forwards three RemoteSource calls to a CacheApi built for the current base URL, reusing the
 * client stored in HttpMethod.clients for that URL or else obtaining one. uploadData and
 * checkOriginals catch any thrown exception, print it and return an empty response with retCode 0
 * and the exception's message. fetchResponse returns the raw Retrofit Response and lets exceptions
 * reach the caller.
 */
package app.remote2

import app.remote.impl.RemoteSource
import com.obsavel.framework.common.data.source.remote.BaseRequest
import com.obsavel.framework.common.net.HttpMethod
import com.obsavel.framework.common.net.service.IRemoteService
import retrofit2.Response

object SettingsRemoteDataSource : RemoteSource {
    // Read on each call, so the service follows the base-URL setting when it changes.
    private val service: CacheApi
        get() = IRemoteService.baseUrl.let { path ->
            val client = HttpMethod.clients[path] ?: HttpMethod.obtainRetrofit(path)
            client.create(CacheApi::class.java)
        }

    override suspend fun uploadData(body: SubscribeConfigRequest): SubscribeConfigResponse {
        return runCatching {
            service.getSubscribeCountryConfig(body)
        }.getOrElse {
            it.printStackTrace()
            SubscribeConfigResponse().apply {
                retCode = 0
                retMsg = it.message
            }
        } ?: SubscribeConfigResponse().apply {
            retCode = 0
            retMsg = ""
        }
    }

    override suspend fun fetchResponse(request: BaseRequest): Response<CacheCodeResponse> {
        return service.getMemcCode(request)
    }

    /**
     * Failures become a response with retCode 0, so the caller falls back to its cached records.
     */
    override suspend fun checkOriginals(skuIds: List<String>): OriginalsResponse {
        return runCatching {
            service.checkOriginals(OriginalsRequest(skuIds))
        }.getOrElse {
            it.printStackTrace()
            OriginalsResponse().apply {
                retCode = 0
                retMsg = it.message
            }
        }
    }
}
