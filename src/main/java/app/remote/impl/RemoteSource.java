/*
 * Data-source contract behind RemoteApi. It has the same three suspending calls, each taking a
 * Continuation and returning the result or a suspension marker.
 */
package app.remote.impl;

import com.obsavel.framework.common.data.source.remote.BaseRequest;

import app.remote2.CacheCodeResponse;
import app.remote2.SubscribeConfigRequest;
import app.remote2.SubscribeConfigResponse;

import retrofit2.Response;

import kotlin.coroutines.Continuation;

/**
 * 远程数据源接口
 */
public interface RemoteSource {

    Object fetchResponse(BaseRequest request, Continuation<? super Response<CacheCodeResponse>> $completion);

    Object uploadData(SubscribeConfigRequest request, Continuation<? super SubscribeConfigResponse> $completion);

    Object checkOriginals(java.util.List<String> skuIds, Continuation<? super app.remote2.OriginalsResponse> $completion);
}
