/*
 * Decides whether file access goes through Android's media APIs or through plain paths. Every
 * isUseMediaAPI overload first returns false while the private useScope flag is false. Otherwise
 * each overload combines some of these checks: a CheckVersionTool flag that vetoes the media
 * route, Android 10 (Q) or newer, a non-null Uri, and whether the lower-cased path contains
 * APP_PRIVATE_DIRECTORY.
 */
package com.obsavel.framework.common.utils;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;

//android 10
//兼容性适配工具类
//此类结合CheckVersionTool使用
public class ScopeUtil {

    private static boolean useScope = false;

    /**
     * Built once at class initialisation from the package name, so loading this class needs the
     * application instance already set. A package of com.example.app gives
     * "/data/com.example.app".
     */
    public static final String APP_PRIVATE_DIRECTORY = "/data/" + PackageUtils.INSTANCE.getPackageName();

    //判断是否要使用Scope存储方案
    public static Boolean isUseMediaAPI(File file, Uri uri){
        if(!useScope){
            return false;
        }

        // Below Q this is true only when the path lies outside the private directory or uri is
        // null. On Q or newer any file passes once the CheckVersionTool flag is false.
        return !CheckVersionTool.getInstance().isChinaVersionOrIsHWProVersion() && (!file.getAbsolutePath().toLowerCase().contains(APP_PRIVATE_DIRECTORY) || uri == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q);
    }
    //判断是否要使用Scope存储方案
    public static final Boolean isUseMediaAPI(File file){
        if(!useScope){
            return false;
        }

        return !CheckVersionTool.getInstance().isChinaVersionOrIsHWProVersion() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !file.getAbsolutePath().toLowerCase().contains(APP_PRIVATE_DIRECTORY);
    }
    //判断是否要使用Scope存储方案
    public static Boolean isUseMediaAPI(String path, Uri... uri){
        if(!useScope){
            return false;
        }

        // Unlike the other path overloads, this one skips the CheckVersionTool check and needs the
        // first Uri argument to be non-null. A call with exactly one Uri argument binds to the
        // next overload instead.
        return uri != null && uri.length > 0 && uri[0] != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !path.toLowerCase().contains(APP_PRIVATE_DIRECTORY);
    }

    //判断是否要使用Scope存储方案
    public static Boolean isUseMediaAPI(String path, Uri uri){
        if(!useScope){
            return false;
        }

        return uri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !path.toLowerCase().contains(APP_PRIVATE_DIRECTORY);
    }

    //判断是否要使用Scope存储方案
    public static Boolean isUseMediaAPI(Uri... uri){
        if(!useScope){
            return false;
        }

        return !CheckVersionTool.getInstance().isChinaVersionOrIsHWProVersion() && uri != null && uri.length > 0 && uri[0] != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    //判断是否要使用Scope存储方案
    public static Boolean isUseMediaAPI(String path){
        if(!useScope){
            return false;
        }

        return !CheckVersionTool.getInstance().isChinaVersionOrIsHWProVersion()  && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !path.toLowerCase().contains(APP_PRIVATE_DIRECTORY);
    }

    //判断是否要使用Scope存储方案
    public static Boolean isUseMediaAPI(){
        if(!useScope){
            return false;
        }

        return !CheckVersionTool.getInstance().isChinaVersionOrIsHWProVersion()  && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    //路径非空且不在APP私有目录时返回true
    public static Boolean isFilePrivateDirectory(String filePath){
        return !TextUtils.isEmpty(filePath) && !filePath.toLowerCase().contains(APP_PRIVATE_DIRECTORY);
    }

    //是否需要迁移就数据
    public static Boolean isNeedMigrateOldData(){
        // True only on Q itself, not on later releases.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.Q;
    }

    //是否可以使用非私有目录路径保存非DCIM文件或者DCIM文件
    public static Boolean canUseNonPrivateOrDCIMFile(){
        if(!useScope){
            return Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q;
        }

        // && binds tighter than ||, so the result is true below Q, true on Q only when the
        // CheckVersionTool flag is set, and false above Q.
        return CheckVersionTool.getInstance().isChinaVersionOrIsHWProVersion() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }
}
