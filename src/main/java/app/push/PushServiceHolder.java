/*
 * Builds the single PushService when the class is first loaded, in the static initializer.
 * ConfigServer.isConnRelUrl picks the release or test base URL; a Retrofit client already stored
 * for that URL in HttpMethod's client map is reused, otherwise obtainRetrofit supplies one.
 */
package app.push;

import com.obsavel.framework.common.constant.ConfigServer;
import com.obsavel.framework.common.net.HttpMethod;

import app.remote.ServiceProvider;
import retrofit2.Retrofit;

public final class PushServiceHolder implements ServiceProvider {

    public static final PushServiceHolder INSTANCE = new PushServiceHolder();

    public static final PushService service;

    static {
        final HttpMethod method = HttpMethod.INSTANCE;
        int defaultValue = PushService.defaultValue;

        // 正式环境与测试环境使用不同的地址
        String baseUrl;
        if (ConfigServer.isConnRelUrl) {
            baseUrl = "https://push.service.example/push/1.0.1/";
        } else {
            baseUrl = "https://sit-push.service.example/push/1.0.1/";
        }

        final Retrofit client = (Retrofit) method.getClients().get(baseUrl);
        final Object created = (client == null ? method.obtainRetrofit(baseUrl) : client).create(PushService.class);

        service = (PushService) created;
    }

}
