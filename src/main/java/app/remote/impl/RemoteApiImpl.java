/*
 * Implements RemoteApi by forwarding each call unchanged, continuation included, to the injected
 * RemoteSource.
 */
package app.remote.impl;

import com.obsavel.framework.common.data.source.remote.BaseRequest;
import com.obsavel.framework.common.di.RemoteDataSource;

import app.remote2.CacheCodeResponse;
import app.remote2.SubscribeConfigRequest;
import app.remote2.SubscribeConfigResponse;

import retrofit2.Response;

import kotlin.coroutines.Continuation;

/**
 * 远程数据源实现类
 */
public final class RemoteApiImpl implements RemoteApi {
    /**
     * Every RemoteApi method delegates here; its result or suspension is returned as is.
     */
    public final RemoteSource remoteSource;

    public RemoteApiImpl(@RemoteDataSource RemoteSource remoteDataSource) {
        this.remoteSource = remoteDataSource;
    }

    @Override
    public Object fetchResponse(BaseRequest request, Continuation<? super Response<CacheCodeResponse>> $completion) {
        return remoteSource.fetchResponse(request, $completion);
    }

    @Override
    public Object uploadData(SubscribeConfigRequest request, Continuation<? super SubscribeConfigResponse> $completion) {
        return remoteSource.uploadData(request, $completion);
    }

    @Override
    public Object checkOriginals(java.util.List<String> skuIds, Continuation<? super app.remote2.OriginalsResponse> $completion) {
        return remoteSource.checkOriginals(skuIds, $completion);
    }
}
