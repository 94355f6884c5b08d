/*
 * Checks whether an activity in another package can be launched and meets a minimum version. It
 * resolves the component through an explicit intent and compares an integer from the activity's
 * manifest meta-data with the required minimum. Subclasses supply a component name and SDK version
 * through the two abstract methods.
 */
package app.component;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import component.ComponentNameUtil;

/**
 * 版本兼容性检测的抽象类
 */
public abstract class ActivityCompatChecker implements PluginInfo {
    /**
     * Context used for every package manager lookup; when it is null, isComponentAvailable returns
     * false before any lookup.
     */
    public Context mAppContext;

    public ActivityCompatChecker(Context context) {
        mAppContext = context;
    }

    /**
     * 检测接入的组件是否可用
     *
     * @param packageName  组件包名
     * @param className    组件类名
     * @param minSdkVer    版本号
     * @return true 组件可用 false 版本过低或组件不可用
     */
    public boolean isComponentAvailable(String packageName, String className, int minSdkVer) {
        if (mAppContext == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName,
                ComponentNameUtil.buildClassName(packageName, className)));
        // When this result is null, the method returns false whatever the meta-data says.
        ActivityInfo activityInfo = intent.resolveActivityInfo(mAppContext.getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY);
        // 获取组件Manifest设置的SdkVer值
        int sdkVer = -1;
        if (mAppContext != null && !TextUtils.isEmpty(packageName)) {
            try {
                PackageManager pm = mAppContext.getPackageManager();
                ComponentName componentName =
                        new ComponentName(packageName, ComponentNameUtil.buildClassName(packageName, className));
                ActivityInfo componentInfo = pm.getActivityInfo(componentName, PackageManager.GET_META_DATA);
                if (componentInfo != null && componentInfo.metaData != null) {
                    // A missing meta-data bundle or key leaves -1, so with minSdkVer 1 a component
                    // without the key fails even if it resolves.
                    sdkVer = componentInfo.metaData.getInt("BD_PLATFORM_SDK_VERSION", -1);
                }
            } catch (PackageManager.NameNotFoundException exp) {
                // A lookup failure is only logged; sdkVer stays -1 and the check continues.
                exp.printStackTrace();
            }
        }
        // All three must hold: resolved, exported, meta-data 5 and minSdkVer 3 give true;
        // meta-data 2 gives false.
        return activityInfo != null && activityInfo.exported && sdkVer >= minSdkVer;
    }

    public abstract String getComponentName();

    public abstract int getSdkVersion();
}
