package app.remote2;

import com.obsavel.framework.common.data.source.remote.BaseRequest;
import com.obsavel.framework.common.net.service.IRemoteService;

import app.net.coroutine.z_2;

import hf.o_2;

public interface CacheApi extends IRemoteService {
    /**
     * osType=1 is fixed in the path, so every call sends that value.
     */
    @o_2("cache/getMemcCode.htm?osType=1")
    Object getMemcCode(@hf.a_2 BaseRequest request, ld.d_2<? super z_2<CacheCodeResponse>> continuation);

    @o_2("shuffleClient/getSubscribeCountryConfig.htm")
    Object getSubscribeCountryConfig(@hf.a_2 SubscribeConfigRequest request, ld.d_2<? super SubscribeConfigResponse> continuation);
}
