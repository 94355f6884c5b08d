package app.remote.impl;

import com.obsavel.framework.common.data.source.remote.BaseRequest;

import app.remote2.CacheCodeResponse;
import app.remote2.SubscribeConfigRequest;
import app.remote2.SubscribeConfigResponse;

import app.net.coroutine.z_2;

import ld.d_2;

/**
 * 远程数据源接口
 */
public interface RemoteSource {

    /**
     * Implementations back RemoteApi; the completion argument is passed through from the caller.
     */
    Object fetchResponse(BaseRequest request, d_2<? super z_2<CacheCodeResponse>> $completion);

    Object uploadData(SubscribeConfigRequest request, d_2<? super SubscribeConfigResponse> $completion);
}
