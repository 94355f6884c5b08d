package app.remote.impl;

import com.obsavel.framework.common.data.source.remote.BaseRequest;

import app.remote2.CacheCodeResponse;
import app.remote2.SubscribeConfigRequest;
import app.remote2.SubscribeConfigResponse;

import app.net.coroutine.z_2;

import ld.d_2;

/**
 * 远程桥接接口
 */
public interface RemoteApi {
    /**
     * Same signatures as RemoteSource, so implementations can forward each call directly.
     */
    Object fetchResponse(BaseRequest request, d_2<? super z_2<CacheCodeResponse>> $completion);

    /**
     * 上传数据
     */
    Object uploadData(SubscribeConfigRequest request, d_2<? super SubscribeConfigResponse> $completion);
}
