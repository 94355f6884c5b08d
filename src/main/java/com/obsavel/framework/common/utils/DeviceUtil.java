/*
 * Gathers device, app and hardware facts for reports and display: memory and storage sizes, app
 * version, locale, CPU details from /proc/cpuinfo and /sys, telephony and Wi-Fi state, OS level
 * and screen class. Several lookups cache their result in static fields that use 0 or null to mean
 * "not read yet", so a failed lookup is tried again on the next call. getCpuName builds on
 * getCpuArchitecture and getCpuCommand. getDeviceInfo(Activity) joins the storage, version,
 * screen, CPU and GPU helpers into one multi-line text block.
 */
package com.obsavel.framework.common.utils;

import logging.Logger2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import com.obsavel.framework.common.mmkv.ExportPref;
import com.obsavel.framework.core.base.BaseApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.Locale;
import java.util.regex.Pattern;

public class DeviceUtil {

    /**
     * Cached total RAM in MB. A value of 0 means it has not been computed yet, or the last attempt
     * failed.
     */
    private static double totalMemoryMB;

    /**
     * 获取总内存
     */
    public static long getTotalMemoryByte() {
        // Reads through the application instance, so no Context is needed. totalMem is the total
        // RAM the system reports, in bytes.
        ActivityManager activityManager = (ActivityManager) BaseApplication.Companion.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem;
    }

    /**
     * 获取总内存(MB)
     */
    public static double getTotalMemoryMB() {
        // Recomputes while the cache is still 0, so an exception or a zero reading leads to
        // another attempt on the next call.
        if (totalMemoryMB == 0) {
            try {
                long totalMemory = getTotalMemoryByte();
                totalMemoryMB = FileUtil.getFileSizeMB(totalMemory);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return totalMemoryMB;
    }

    public static double getFileSizeMB(long size) {
        // Converts bytes to MB, rounded half-up to two decimals; for example 1572864 bytes gives
        // 1572864 / 1048576 = 1.5.
        return MathUtil.round(size * 1.0 / (1024 * 1024), 2, BigDecimal.ROUND_HALF_UP);
    }


    /**
     * Cached version code; 0 means it has not been read, so a failed lookup is retried on the next
     * call.
     */
    private static int appVerCode;

    public static int getCurAppVerCode(Context context) {
        if (appVerCode == 0) {
            try {
                PackageInfo pkg = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0);
                appVerCode = pkg.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return appVerCode;
    }

    /**
     * Cached version name; null means it has not been read, and it also stays null when the lookup
     * throws or the package declares no name.
     */
    private static String appVerName;

    public static String getCurAppVerName(Context context) {
        if (appVerName == null) {
            try {
                PackageInfo pkg = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0);
                appVerName = pkg.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return appVerName;
    }

    public static String getLanguage() {
        // A non-empty BaseApplication.lang takes priority. Otherwise the system locale is
        // formatted as language-country, for example "en-US", or "en-" when the locale has no
        // country.
        if (TextUtils.isEmpty(BaseApplication.lang)) {
            Locale locale = BaseApplication.Companion.getInstance().getResources()
                    .getConfiguration().locale;
            return locale.getLanguage() + "-" + locale.getCountry();
        } else {
            return BaseApplication.lang;
        }
    }

    /**
     * Parsed /proc/cpuinfo table, filled on first use and then returned unchanged on every later
     * call.
     */
    private static Object[] mArmArchitecture;

    /*
     * arm architecture mArmArchitecture[0--CPU_NAME,1--CPUPROCESSOR_TYPE,2--
     * CPUPROCESSOR_VERSION
     * ,3--CPUPROCESSOR_SIMD,4--CPUPROCESSOR_NUM]
     */
    public static Object[] getCpuArchitecture() {
        if (mArmArchitecture != null) {
            return mArmArchitecture;
        }
        // The array is cached before the file is read, so if opening or reading fails, every later
        // call returns this partly filled array without reading the file again.
        mArmArchitecture = new Object[5];
        try {
            InputStream is = new FileInputStream("/proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(ir);

            // Seeds the core count so the Integer cast in the "processor" branch is valid; it
            // stays null when the file cannot be opened.
            mArmArchitecture[4] = 0;
            try {
                String nameProcessor = "Processor";
                String nameFeatures = "Features";
                String nameModel = "model name";
                String nameProcessorNum = "processor";

                while (true) {
                    String line = br.readLine();
                    Logger2.INSTANCE.log("getCpuArchitecture", line);
                    if (line == null) {
                        break;
                    }
                    // A line that does not split into exactly two parts is skipped; this covers
                    // blank lines and values that themselves contain a colon.
                    String[] pairs = line.split(":");
                    if (pairs.length != 2) {
                        continue;
                    }

                    String key = pairs[0].trim();
                    String val = pairs[1].trim();

                    // This match is case-sensitive, so "Processor" and the lowercase per-core
                    // "processor" entry reach different branches.
                    if (key.compareTo(nameProcessor) == 0) {
                        String CPUPROCESSOR_VERSION = "";

                        // processor : ARMv6-compatible processor rev 7 (v6l)
                        // processor : ARMv7 Processor rev 5 (v7l)
                        // we will get 6, 7 as CPUPROCESSOR_VERSION later
                        int j = val.indexOf("ARMv");
                        // Digits are collected from just after "ARMv": for "ARMv7 Processor rev 5
                        // (v7l)" the index is 0, the scan starts at 4, reads "7" and stops at the
                        // space, so the version is 7.
                        int posStart = j + 4;
                        try {
                            for (int i = posStart; i < val.length(); i++) {
                                String curChar = val.charAt(i) + "";
                                if (curChar.matches("\\d")) {
                                    CPUPROCESSOR_VERSION += curChar;
                                } else {
                                    break;
                                }
                            }
                            if (CPUPROCESSOR_VERSION != null
                                    && !CPUPROCESSOR_VERSION.equals("")) {
                                mArmArchitecture[2] = Integer
                                        .parseInt(CPUPROCESSOR_VERSION);
                            } else {
                                mArmArchitecture[2] = 0;
                            }
                        } catch (Exception ex) {
                            mArmArchitecture[2] = 0;
                            ex.printStackTrace();
                        }

                        // The whole value is kept as the CPU name. Because the type is set to ARM
                        // here, a "Processor" line read after an Intel model line resets the type
                        // to ARM.
                        mArmArchitecture[0] = val;
                        mArmArchitecture[1] = "ARM";
                    } else if (key.compareToIgnoreCase(nameFeatures) == 0) {
                        if (val.contains("neon")) {
                            mArmArchitecture[3] = "neon";
                        }
                    } else if (key.compareToIgnoreCase(nameModel) == 0) {
                        // Only a model name containing "Intel" changes anything; it marks the type
                        // as INTEL and the SIMD entry as atom.
                        if (val.contains("Intel")) {
                            mArmArchitecture[1] = "INTEL";
                            mArmArchitecture[3] = "atom";
                        }
                    } else if (key.compareTo(nameProcessorNum) == 0) {
                        try {
                            // Core numbers start at 0, so "processor : 3" gives 4. Only the
                            // largest value seen is kept, which makes slot 4 the highest index
                            // plus one.
                            int processorNum = Integer.parseInt(val) + 1;
                            if (processorNum > ((Integer) mArmArchitecture[4])) {
                                mArmArchitecture[4] = processorNum;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            } finally {
                br.close();
                ir.close();
                is.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        for (int i = 0; i < mArmArchitecture.length; i++) {
            Logger2.INSTANCE.log("DeviceUtil", "DeviceUtil getCpuArchitecture[" + i + "]=" + mArmArchitecture[i]);
        }

        return mArmArchitecture;
    }

    /**
     * 获取CPU指令集 Build.CPU_ABI
     *
     * @return
     */
    public static String getCpuCommand() {
        String cpuName = Build.CPU_ABI;
        Logger2.INSTANCE.log("DeviceUtil", "Build.CPU_ABI:" + cpuName);
        return cpuName;
    }

    /**
     * 获取CPU型号 /proc/cpuinfo Processor : 型号
     */
    public static String getCpuName() {
        String cpunameShow = null;
        Object[] cpuArchitecture = DeviceUtil.getCpuArchitecture();
        // Falls back first to Build.CPU_ABI and then to the fixed "ARMv7", so the result is never
        // null.
        if (cpuArchitecture != null && cpuArchitecture[0] != null) {
            cpunameShow = cpuArchitecture[0].toString();
        } else {
            cpunameShow = DeviceUtil.getCpuCommand();
        }
        if (cpunameShow == null) {
            cpunameShow = "ARMv7";
        }
        Logger2.INSTANCE.log("DeviceUtil", "DeviceUtil.getCpuName cpuName:" + cpunameShow);
        return cpunameShow;
    }

    /**
     * 获取CPU核数
     *
     * Gets the number of cores available in this device, across all processors.
     * Requires: Ability to peruse the filesystem at "/sys/devices/system/cpu"
     *
     * @return The number of cores, 0 if the directory can't be listed, or 1 if an exception occurs
     */
    public static int getNumCores() {
        try {
            class CpuFilter implements FileFilter {
                @Override
                public boolean accept(File pathname) {
                    // Pattern.matches must match the whole name, so entries such as cpufreq or
                    // cpuidle are rejected and names like cpu0 are accepted.
                    if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            }
            // Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            // Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuFilter());
            if (files != null) {
                return files.length;
            }
        } catch (Exception e) {
            return 1;
        }
        return 0;
    }

    /**
     * 获取运营商信息
     */
    public static String getOperatorInfo(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Each call fetches the TelephonyManager again; a null Context returns "" before any
        // lookup.
        String operatorName = manager.getNetworkOperatorName();

        String link = "";

        // Builds three newline-terminated lines, for example "opName:noSimCard\nnetWork
        // type:wifi\nphone type:GSM\n".
        if (operatorName == null || operatorName.length() == 0) {
            link += "opName:noSimCard\n";
        } else {
            link += "opName:" + operatorName + "\n";
        }
        String netType = "";
        // Only Wi-Fi is detected; on any other connection the network type is left empty.
        if (isWifiConnected(context)) {
            netType = "wifi";
        }
        link += "netWork type:" + netType + "\n";

        String phoneType = "";
        int type = manager.getPhoneType();
        switch (type) {
            case TelephonyManager.PHONE_TYPE_CDMA:
                phoneType = "CDMA";
                break;
            case TelephonyManager.PHONE_TYPE_GSM:
                phoneType = "GSM";
                break;
            default:
                // Any phone type other than CDMA or GSM, including a device with no radio, is
                // reported as "unknow".
                phoneType = "unknow";
                break;
        }
        link += "phone type:" + phoneType + "\n";
        return link;
    }

    /**
     * wifi是否连接
     */
    public static boolean isWifiConnected(Context context) {
        if (context != null) {
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr != null) {
                NetworkInfo[] infos = connMgr.getAllNetworkInfo();
                if (infos != null) {
                    for (int i = 0; i < infos.length; i++) {
                        // Matches the exact type name "WIFI" and returns true at the first
                        // connected entry.
                        if (infos[i].getTypeName().equals("WIFI")
                                && infos[i].isConnected()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


    public static int getOSVersionInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOSVersionMapping() {
        String version = "";
        // API levels 21 to 30 map to readable names. Any other level falls to the default label.
        switch (Build.VERSION.SDK_INT) {
            case Build.VERSION_CODES.LOLLIPOP:
                version = "Android 5.0 Lollipop";
                break;
            case 22:
                version = "Android 5.1 Lollipop";
                break;
            case Build.VERSION_CODES.M:
                version = "Android 6.0 Marshmallow";
                break;
            case Build.VERSION_CODES.N:
                version = "Android 7.0 Nougat";
                break;
            case Build.VERSION_CODES.N_MR1:
                version = "Android 7.1.1 Nougat";
                break;
            case Build.VERSION_CODES.O:
                version = "Android 8.0 Oreo";
                break;
            case Build.VERSION_CODES.O_MR1:
                version = "Android 8.1 Oreo";
                break;
            case Build.VERSION_CODES.P:
                version = "Android 9.0 Pie";
                break;
            case Build.VERSION_CODES.Q:
                version = "Android 10.0 Q";
                break;
            case 30:
                version = "Android 11.0 R";
                break;
            default:
                version = "Android 11.0+";
                break;
        }
        return version;
    }

    public static String getPhoneProduct() {
        return android.os.Build.PRODUCT;
    }

    /**
     * model:设备型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceInfo() {
        String deviceInfo = "";
        // Brand and hardware name are joined with no separator.
        deviceInfo += Build.BRAND + Build.HARDWARE;
        return deviceInfo;
    }

    public static String getDeviceInfo(Activity activity) {
        // Storage sizes are read first and formatted into human-readable units such as "12.34 GB"
        // using the activity's locale.
        long[] romMemroy = getRomMemroy();
        String totalRomMemorySize = Formatter.formatFileSize(activity,
                romMemroy[0]);
        String availableRomMemorySize = Formatter.formatFileSize(activity,
                romMemroy[1]);
        long[] sdcardMemory = getSDCardMemory();
        String totalSDCardMemorySize = Formatter.formatFileSize(activity,
                sdcardMemory[0]);
        String availableSDCardMemorySize = Formatter.formatFileSize(activity,
                sdcardMemory[1]);
        String body = "";
        try {
            PackageManager manager = activity.getPackageManager();
            // If the package lookup throws, the exception is caught and the method returns an
            // empty string.
            PackageInfo info = manager.getPackageInfo(activity.getApplication()
                    .getPackageName(), 0);
            body += "\n\n--------------------------------------------\n";

            body += "App Version:" + info.versionName + "\n";
            body += "Android Version:" + android.os.Build.VERSION.RELEASE + "\n";// android系统版本号

            body += "Device Model:" + android.os.Build.BRAND + "-"
                    + DeviceUtil.getModel() + "\n";// 手机制造商-型号
            // Width and height come from values held by BaseApplication, not from a new display
            // query.
            body += "Device Width:" + BaseApplication.Companion.getWIDTH() + "\n";
            body += "Device Height:" + BaseApplication.Companion.getHEIGHT() + "\n";

            body += "Device CPU:" + DeviceUtil.getCpuName() + "\n";// CPU型号

            // GPU fields are taken from OpenGLEnvVariables as they are at this moment, so they
            // hold whatever an earlier GL setup stored there.
            body += "Device GPU:" + OpenGLEnvVariables.gpuRenderer + "  " + OpenGLEnvVariables.gpuVendor + "\n";// GPU型号

            body += "Device Capacity:" + totalRomMemorySize + "\n";// 内部存储总容量
            body += "Device Avaliable:" + availableRomMemorySize + "\n";// 内部存储剩余
            body += "Device Capacity(SD Card):" + totalSDCardMemorySize + "\n";// sd卡容量
            body += "Device Avaliable(SD Card):" + availableSDCardMemorySize + "\n";// sd卡剩余内存
            body += "--------------------------------------------\n";

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * 获取手机内部存储空间(总容量, 剩余空间)
     */
    public static long[] getRomMemroy() {
        // Index 0 is the total size and index 1 the available size, both in bytes, for the data
        // partition.
        long[] romInfo = new long[2];
        //Total rom memory
        romInfo[0] = getTotalInternalMemorySize();

        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Available bytes are block size times available blocks; for example, 4096 × 1000000 gives
        // 4096000000.
        romInfo[1] = blockSize * availableBlocks;
        return romInfo;
    }

    /**
     * 获取手机内部空间大小
     */
    public static long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    /**
     * 获取SD卡存储空间(总容量, 剩余空间)
     */
    public static long[] getSDCardMemory() {
        long[] sdCardInfo = new long[2];
        // Both entries stay 0 when the storage is not mounted.
        if (MyWorkUtil.isDirectoryMounted()) {
            File sdcardDir = MyWorkUtil.getDirectoryFile();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getBlockCount();
            long availCount = sf.getAvailableBlocks();
            sdCardInfo[0] = blockSize * blockCount;//总容量
            sdCardInfo[1] = blockSize * availCount;//剩余空间
        }
        return sdCardInfo;
    }

    public static boolean isTabletDevice(Context context) {
        // SCREENLAYOUT_SIZE_XLARGE is 4, so the first test covers xlarge and above and the second
        // covers exactly large.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= 4);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Converts the width to dp; for example, 1600 px at density 2.0 gives 800 dp.
        float screenWidth = dm.widthPixels / dm.density;
        // A tablet must meet all three conditions: a large or bigger layout, at least 600 dp of
        // width, and no phone radio.
        return (xlarge || large) && (screenWidth >= 600) && (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE);
    }

    public static int getLocalVideoCount() {
        return ExportPref.getExport_LocalVideo_count();
    }

    /**
     * 保存在本地的视频数目+1
     */
    public static void saveLocalVideoCount(Context context) {
        // Reads, increments and stores the counter in ExportPref; the Context parameter is not
        // used.
        int localVideoCount = getLocalVideoCount() + 1;
        ExportPref.setExport_LocalVideo_count(localVideoCount);
    }

    /**
     * 获取 Android ID
     */
    public static String getAndroidId() {
        // Cached after the first read, which uses the application's content resolver.
        if (androidId == null) {
            androidId = Settings.System.getString(BaseApplication.Companion.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return androidId;
    }

    private static String androidId;

    public static String getPackageName(Context context) {
        // The fixed package name is returned when the lookup throws or reports an empty name.
        String packageName = "com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            packageName = packageInfo.packageName;
            if (packageName == null || packageName.length() == 0) {
                packageName = "com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

}
