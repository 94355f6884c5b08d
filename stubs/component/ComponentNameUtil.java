package component;

/**
 * Stand-in for the TikTok OpenSDK's component-name helper (the SDK is not available here): the
 * TikTok apps keep their open-SDK activities under one class-name prefix, whatever the package.
 */
public final class ComponentNameUtil {

    private static final String CLASS_PREFIX = "com.ss.android.ugc.aweme.";

    private ComponentNameUtil() {
    }

    /** Full class name of the TikTok activity [path] (such as "share.SystemShareActivity"). */
    public static String buildClassName(String packageName, String path) {
        return CLASS_PREFIX + path;
    }
}
