/*
 * Gives app identity and manifest meta-data, all read from the application object returned by
 * BaseApplication.Companion.getInstance(), so that instance must exist before any call. The
 * private constructor leaves INSTANCE as the only holder, and the version getters hand that
 * application to DeviceUtil.
 */
package com.obsavel.framework.common.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.obsavel.framework.core.base.BaseApplication;

public final class PackageUtils {

    public static final PackageUtils INSTANCE = new PackageUtils();

    private PackageUtils() {

    }

    /**
     * Returns the meta-data value's toString() when the key is present, and defaultValue when the
     * bundle or key is missing. If the package lookup throws, it returns null rather than
     * defaultValue. For example, an integer meta-data of 5 comes back as "5".
     */
    public final String getMetaData(java.lang.String name, java.lang.String defaultValue) {
        Application instance = BaseApplication.Companion.getInstance();
        Object metaValue = null;
        try {
            ApplicationInfo applicationInfo = instance.getPackageManager()
                    .getApplicationInfo(instance.getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            if (metaData != null) {
                metaValue = metaData.get(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (metaValue != null) {
            String obj = metaValue.toString();
            if (obj != null) {
                defaultValue = obj;
            }
        }
        return defaultValue;
    }

    public final int getVersionCode() {
        return DeviceUtil.getCurAppVerCode(BaseApplication.Companion.getInstance());
    }

    public final String getPackageName() {
        String packageName = BaseApplication.Companion.getInstance().getPackageName();
        return packageName;
    }

    public final String getVersionName() {
        String curAppVerName = DeviceUtil.getCurAppVerName(BaseApplication.Companion.getInstance());
        return curAppVerName;
    }
}
