package sdkconfig;

import android.content.Context;

import component.ComponentNameUtil;

/**
 * Stand-in for the TikTok OpenSDK's share config (the SDK is not available here): the calling
 * context and the app's client key.
 */
public final class AwemeSdkConfig {

    public final Context context;
    public final String clientKey;

    public AwemeSdkConfig(Context context, String clientKey) {
        this.context = context;
        this.clientKey = clientKey;
    }

    /** Full class name of the TikTok activity [path]. */
    public String buildClassName(String path) {
        return ComponentNameUtil.buildClassName(null, path);
    }
}
