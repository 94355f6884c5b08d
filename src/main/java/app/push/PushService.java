/*
 * Remote service interface created through Retrofit; its constant defaultValue is computed as 0.
 */
package app.push;

import com.obsavel.framework.common.net.service.IRemoteService;

public interface PushService extends IRemoteService {

    int defaultValue = initDefaultValue();

    static int initDefaultValue() {
        return 0;
    }

}
