/*
 * Declares the remote calls: fetching a cache-code response, uploading subscription config, and
 * checking subscription records by SKU ids.
 */
package app.remote.impl;

import com.obsavel.framework.common.data.source.remote.BaseRequest;

import app.remote2.CacheCodeResponse;
import app.remote2.SubscribeConfigRequest;
import app.remote2.SubscribeConfigResponse;

import retrofit2.Response;

import kotlin.coroutines.Continuation;

/**
 * 远程桥接接口
 */
public interface RemoteApi {
    /**
     * Each method takes a Kotlin Continuation and returns Object, the suspending-call convention:
     * either the result or a suspension marker.
     */
    Object fetchResponse(BaseRequest request, Continuation<? super Response<CacheCodeResponse>> $completion);

    /**
     * 上传数据
     */
    Object uploadData(SubscribeConfigRequest request, Continuation<? super SubscribeConfigResponse> $completion);

    /**
     * 校验订阅记录
     */
    Object checkOriginals(java.util.List<String> skuIds, Continuation<? super app.remote2.OriginalsResponse> $completion);
}
