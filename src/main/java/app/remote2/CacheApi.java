/*
 * Retrofit service whose methods are Kotlin suspend functions seen from Java. Each posts a JSON
 * body and takes a Continuation, returning either the result or a suspension marker.
 */
package app.remote2;

import com.obsavel.framework.common.data.source.remote.BaseRequest;
import com.obsavel.framework.common.net.service.IRemoteService;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.POST;
import kotlin.coroutines.Continuation;

public interface CacheApi extends IRemoteService {
    /**
     * The result is wrapped in a Response, so callers can read the HTTP status before the body.
     */
    @POST("cache/getMemcCode.htm?osType=1")
    Object getMemcCode(@Body BaseRequest request, Continuation<? super Response<CacheCodeResponse>> continuation);

    @POST("shuffleClient/getSubscribeCountryConfig.htm")
    Object getSubscribeCountryConfig(@Body SubscribeConfigRequest request, Continuation<? super SubscribeConfigResponse> continuation);

    @POST("shuffleClient/checkOriginals.htm")
    Object checkOriginals(@Body OriginalsRequest request, Continuation<? super OriginalsResponse> continuation);
}
