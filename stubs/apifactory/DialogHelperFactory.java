package apifactory;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import component.ComponentNameUtil;
import sdkconfig.AwemeSdkConfig;

/**
 * Stand-in for the TikTok OpenSDK's share-API factory (the SDK is not available here): one checker
 * per TikTok app, each telling whether that app is installed with a given open-SDK activity, and
 * the share config of the calling activity.
 */
public final class DialogHelperFactory {

    /** The TikTok apps that accept shares. */
    private static final String[] PACKAGES = {"com.zhiliaoapp.musically", "com.ss.android.ugc.trill"};

    public final List<Checker> checkers = new ArrayList<>();
    public final AwemeSdkConfig config;

    private DialogHelperFactory(Activity activity) {
        config = new AwemeSdkConfig(activity, null);
        for (String packageName : PACKAGES) {
            checkers.add(new Checker(activity, packageName));
        }
    }

    public static DialogHelperFactory create(Activity activity) {
        return new DialogHelperFactory(activity);
    }

    /** The first TikTok app that has the share activity, or null when none is installed. */
    public Checker getAppInfo(int type) {
        for (Checker checker : checkers) {
            if (checker.isComponentAvailable(checker.context, "share.SystemShareActivity", checker.getSdkVersion())) {
                return checker;
            }
        }
        return null;
    }

    /** One TikTok app. */
    public static final class Checker {
        public final Context context;
        public final String packageName;

        Checker(Context context, String packageName) {
            this.context = context;
            this.packageName = packageName;
        }

        /** True when this app has the exported activity [path] declaring at least [minSdkVer]. */
        public boolean isComponentAvailable(Context context, String path, int minSdkVer) {
            if (context == null) return false;
            try {
                ActivityInfo info = context.getPackageManager().getActivityInfo(
                        new ComponentName(packageName, ComponentNameUtil.buildClassName(packageName, path)),
                        PackageManager.GET_META_DATA);
                int sdkVer = info.metaData == null ? -1 : info.metaData.getInt("BD_PLATFORM_SDK_VERSION", -1);
                return info.exported && sdkVer >= minSdkVer;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /** The lowest open-SDK version the share needs. */
        public int getSdkVersion() {
            return 1;
        }
    }
}
