/*
 * Resolves the app's storage locations, namely a root folder, the finished-video folder, a
 * fallback external storage path and the FCM token file, and builds localized video file names.
 * All state is static and reached through the singleton INSTANCE; initBaseDirData must run before
 * anything that relies on getSdcardPath, since directoryPath stays null until then. On Android 10
 * (API 29) and later, root and video paths come from the fixed shared root instead of the detected
 * directory. getRootPath and the video path getters call FileUtil.mkdirs before returning.
 */
package com.obsavel.framework.common.utils;

import logging.Logger2;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.obsavel.framework.common.R;
import com.obsavel.framework.core.base.BaseApplication;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

/**
 * Manages the app's working directories and output file paths
 */
public final class MyWorkUtil {

    /**
    * Name of the FCM token file
    */
    private static final String FILENAME_FCM_TOKEN = "FireBaseMessagingToken.txt";

    public static final MyWorkUtil INSTANCE= new MyWorkUtil();

    /**
     * Shared storage root used on Android 10 (API 29) and above
     */
    public static final String SHARE_BASE_PATH = "/storage/emulated/0";

    /**
     * Folder Names for apps
     */
    private static String APP_ROOT_PATH = BaseApplication.Companion.getInstance().getAppFolderName();

    //The directory where the final video output
    private static final String VIDEO_OUTPUT_PATH = Environment.DIRECTORY_DCIM +
            File.separator + APP_ROOT_PATH +
            File.separator;

    /**
     * VIDEO_OUTPUT_PATH is relative, Environment.DIRECTORY_DCIM plus the app folder plus a
     * trailing separator, and is fixed when the class loads; a later setAPP_ROOT_PATH changes
     * getRootPath but not this value.
     */
    public final String getVIDEO_OUTPUT_PATH() {
        return VIDEO_OUTPUT_PATH;
    }

    public final String getAPP_ROOT_PATH() {
        return APP_ROOT_PATH;
    }


    public static final String getDirectoryPath() {
        return directoryPath;
    }

    private static String directoryPath = null;


    public static final String getDirectoryState() {
        return directoryState;
    }

    public static final boolean isDirectoryMounted() {
        return isDirectoryMounted;
    }

    public static final File getDirectoryFile() {
        return directoryFile;
    }

    public final void initBaseDirData(){
        // Android 10 and later use the app-specific external files directory, earlier versions the
        // storage root; directoryPath stays null when the directory is unavailable, and the state
        // always comes from primary external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            directoryFile = BaseApplication.Companion.getInstance().getExternalFilesDir(null);
        } else {
            directoryFile = Environment.getExternalStorageDirectory();
        }
        directoryPath = directoryFile != null ? directoryFile.getAbsolutePath() : null;
        String state = Environment.getExternalStorageState();
        directoryState = state;
        // Only "mounted" counts here, whereas getSdcardIsReady also accepts read-only
        // "mounted_ro".
        isDirectoryMounted = "mounted".equals(directoryState);
    }

    private static File directoryFile = null;

    private static String directoryState = "";

    private static Map<String, ? extends File> externalLocations = null;

    private static boolean isDirectoryMounted = false;

    public final Map<String, File> getExternalLocations() {
        // The raw cast exposes the wildcard map as Map<String, File>.
        return (Map) externalLocations;
    }

    public final void setExternalLocations(Map<String, ? extends File> map) {
        externalLocations = map;
    }

    public final void setAPP_ROOT_PATH(String str) {
        APP_ROOT_PATH = str;
    }

    private MyWorkUtil() {

    }

    public final boolean getSdcardIsReady() {
        boolean ready;
        // Before initBaseDirData the state is "", so this returns false.
        if ("mounted".equals(directoryState) || "mounted_ro".equals(directoryState)) {
            ready = true;
        } else {
            ready = false;
        }
        return ready;
    }

    public final String getSdcardPath() {
        return getDirectoryPath();
    }

    public final String getRootPath() {
        String str;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 and later give "/storage/emulated/0/" plus the folder, independent of
            // initBaseDirData; earlier versions need directoryPath, or the path begins with
            // "null".
            str = SHARE_BASE_PATH + File.separator + APP_ROOT_PATH;
        } else {
            str = getSdcardPath() + File.separator + APP_ROOT_PATH;
        }
        FileUtil.mkdirs(str);
        return str;
    }

    public final String getSystemRootPath() {
        return getSdcardIsReady() ? getSdcardPath() : getUdiskPath();
    }

    public final String getUdiskPath() {
        File file = null;
        try {
            // The storage map is fetched once and cached in the static field, which
            // getExternalLocations also returns.
            if (externalLocations == null) {
                externalLocations = ExternalStorage.getAllStorageLocations();
            }
            Map map = externalLocations;
            if (map != null) {
                // Uses the "externalSdCard" entry if present, else Tools.getExtStoragesPath, else
                // the sdcard path; any exception prints a stack trace and yields null, so callers
                // must handle null.
                file = (File) map.get("externalSdCard");
            }
            if (file != null) {
                return file.getAbsolutePath();
            }
            String extStoragesPath = Tools.getExtStoragesPath();
            return extStoragesPath == null ? getSdcardPath() : extStoragesPath;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }



    public static final String getVideoOutPutPath() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Gives for example "/storage/emulated/0/DCIM/<folder>/", since VIDEO_OUTPUT_PATH
            // already ends with a separator.
            String path = SHARE_BASE_PATH + File.separator + VIDEO_OUTPUT_PATH;
            FileUtil.mkdirs(path);
            return path;
        }
        return INSTANCE.getFinishedVideoPath();
    }

    private final String getFinishedVideoPath() {
        StringBuilder sb = new StringBuilder();
        // Before Android 10: the detected directory, a separator, then the relative video path.
        sb.append(getSdcardPath());
        sb.append(File.separator);
        sb.append(VIDEO_OUTPUT_PATH);
        String path = sb.toString();
        FileUtil.mkdirs(path);
        return path;
    }

    public final String getFileNameByCurrentLuanguge(Context context, String postfix, String fileName) {
        if (context == null) {
            return "";
        }
        // The count is saved and read before the name check, so calls with an explicit name also
        // go through DeviceUtil.
        DeviceUtil.saveLocalVideoCount(context);
        int localVideoCount = DeviceUtil.getLocalVideoCount();
        if (!TextUtils.isEmpty(fileName)) {

            // An explicit name always gets ".mp4"; postfix is only appended to generated names.
            return fileName + ".mp4";

        } else {
            String format;
            // Simplified and Traditional Chinese build the same pattern, app name then "第%d部_%s"
            // with count and date; other languages get "Video_<date>_by_<app name>".
            if ("zh-CN".equals(DeviceUtil.getLanguage())) {
                StringBuilder sb = new StringBuilder();
                sb.append(context.getResources().getString(R.string.app_name));
                sb.append("第%d部_%s");
                String pattern = sb.toString();
                Object[] args = {
                        Integer.valueOf(localVideoCount),
                        TimeUtil.getDate(TimeUtil.getCurTimeMillis(), false)
                };
                format = String.format(pattern, Arrays.copyOf(args, args.length));

            } else if ("zh-TW".equals(DeviceUtil.getLanguage())) {
                StringBuilder sb = new StringBuilder();
                sb.append(context.getResources().getString(R.string.app_name));
                sb.append("第%d部_%s");
                String pattern = sb.toString();
                Object[] args = {
                        Integer.valueOf(localVideoCount),
                        TimeUtil.getDate(TimeUtil.getCurTimeMillis(), false)
                };
                format = String.format(pattern, Arrays.copyOf(args, args.length));

            } else {
                String appName = context.getResources().getString(R.string.app_name);
                StringBuilder sb = new StringBuilder();
                sb.append("Video_%s_by_");
                sb.append(appName);
                String pattern = sb.toString();
                Object[] args = {TimeUtil.getDate(TimeUtil.getCurTimeMillis(), false)};
                format = String.format(pattern, Arrays.copyOf(args, args.length));
            }

            fileName = format + postfix;
        }
        Logger2.INSTANCE.log("FileManager", "FileManager.getFileNameByCurrentLuanguge fileName = " + fileName);
        return fileName;
    }

    public final String getFcmTokenPath() {
        StringBuilder sb = new StringBuilder();
        // getRootPath creates the root folder as a side effect.
        sb.append(getRootPath());
        sb.append(File.separator);
        sb.append(FILENAME_FCM_TOKEN);
        return sb.toString();
    }
}
