/*
 * Works out which build of the app is running from its package name and its UMENG_CHANNEL
 * meta-data. A single instance is created eagerly, and its constructor reads the package name from
 * PackageUtils. The channel is fetched once, with UMENG_CHANNEL_NORMAL given as the fallback, and
 * then cached. The various is…Version checks combine package-name matches with channel matches,
 * all compared case-insensitively, and the China-version answer is cached in a static field for
 * the life of the process.
 */
package com.obsavel.framework.common.utils;

import android.text.TextUtils;

public class CheckVersionTool {

    private static final String GP_LITE = "GpLite"; // 海外lite版本
    private static final String CN_LOGIN = "CnLogin"; // 国内带登录版本
    private static final String CN_SUBSCRIBE = "CnSubscribe"; // 国内带支付功能版本
    private static final String GP_RC = "GpRC"; // 海外消耗品
    private static final String PKGNAME_HUWEI_HMS = "com.obsavel.huawei";
    public static final String PKGNAMELITE = "com.obsavel.videoeditorlite";
    public static final String PKGNAMEPRO = "com.obsavel.videoeditorpro";

    public static final String PKGNAMENORMAL = "com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow";
    public static final String PKGNAMEQQPRO = "com.obsavel.videoeditorpro.qq";
    public static final String PKGNAMEHUAWEIPRO = "com.obsavel.videoeditorpro.huawei";

    public static final String UMENG_CHANNEL_BETA = "VIDEOSHOWLABS";
    public static final String UMENG_CHANNEL_NORMAL = "GOOGLEPLAY";
    public static final String UMENG_CHANNEL_LITE = "VIDEOSHOWLITE";
    public static final String UMENG_CHANNEL_QQ_PRO = "QQ_PRO";


    private static final String TAG = "CheckVersionTool";
    /**
     * Null means not computed yet; after the first isChinaVersion call it holds the cached answer.
     */
    private static Boolean isChinaVersion = null;
    /**
     * The constructor overwrites this default with the package name reported by PackageUtils.
     */
    public String pkgname = "com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow";

    /**
     * Built when the class is first used, so the package-name lookup in the constructor happens at
     * that point.
     */
    private static CheckVersionTool mCheckVersionTool = new CheckVersionTool();

    private String umengChannel = null;

    public static boolean isBetaVersion() {
        return false;
    }

    public static CheckVersionTool getInstance() {
        return mCheckVersionTool;
    }

    private CheckVersionTool() {
        pkgname = PackageUtils.INSTANCE.getPackageName();
    }

    public String getUmengChannel() {
        if (umengChannel == null) {
            umengChannel = PackageUtils.INSTANCE.getMetaData("UMENG_CHANNEL", UMENG_CHANNEL_NORMAL);
        }
        // Null and empty both become "", so callers can call equalsIgnoreCase on the result
        // without a null check.
        return TextUtils.isEmpty(umengChannel) ? "" : umengChannel;
    }


    /**
     * 是否是华为渠道版本
     */
    public boolean isChinaHuaWeiChannel() {
        // Calls getUmengChannel twice, but the second call reuses the cached value.
        return getUmengChannel().equalsIgnoreCase("HUAWEI") || getUmengChannel().equalsIgnoreCase("juliang");
    }

    /**
     * 是否是国内版本
     */
    public boolean isChinaVersion() {
        // With PKGNAMENORMAL and channel "GOOGLEPLAY" the result is false, with any other channel
        // it is true, and any other package name gives false; the answer is then never recomputed.
        if (isChinaVersion == null) {
            if (pkgname.equalsIgnoreCase(PKGNAMENORMAL)) {
                isChinaVersion = !getUmengChannel().equalsIgnoreCase(UMENG_CHANNEL_NORMAL);
            } else {
                isChinaVersion = false;
            }
        }
        return isChinaVersion;
    }
    /**
     * 判断是否为国内版本或华为Pro版本
     */
    public boolean isChinaVersionOrIsHWProVersion() {
        // Also true for the PKGNAMEHUAWEIPRO package, even though isChinaVersion returns false for
        // it.
        return isChinaVersion() || isHWProVersion();
    }

    /**
     * hms验签版本
     */
    public boolean isHWHmsVersion() {
        return pkgname.equalsIgnoreCase(PKGNAME_HUWEI_HMS);
    }

    /**
     * Pro华为版本
     */
    public boolean isHWProVersion() {
        return pkgname.equalsIgnoreCase(PKGNAMEHUAWEIPRO);
    }

    /**
     * 是否是Lite版
     */
    public boolean isLiteVersion() {
        return pkgname.equalsIgnoreCase(PKGNAMELITE);
    }

    /**
     * 是否是海外版
     */
    public boolean isNormalVersion() {
        // For PKGNAMENORMAL this is the opposite of isChinaVersion; for every other package name
        // both checks return false.
        boolean flag = false;
        if (pkgname.equalsIgnoreCase(PKGNAMENORMAL)) {
            flag = getUmengChannel().equalsIgnoreCase(UMENG_CHANNEL_NORMAL);
        }
        return flag;
    }

    /**
     * 是否是professonal版
     */
    public boolean isProVersion() {
        // True for exactly three package names: PKGNAMEPRO, PKGNAMEHUAWEIPRO and PKGNAMEQQPRO.
        if (pkgname.equalsIgnoreCase(PKGNAMEPRO) || isHWProVersion() || isQQProVersion()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否是QQ Pro版
     */
    public boolean isQQProVersion() {
        return pkgname.equalsIgnoreCase(PKGNAMEQQPRO);
    }

    /**
     * 判断是否为指定渠道
     */
    public boolean isSpecifiedChannel(String channel) {
        // A null or empty channel never matches, even when the stored channel is also empty.
        if (TextUtils.isEmpty(channel)) {
            return false;
        }
        // Uses the same lazy load as getUmengChannel, but compares against the raw cached value
        // rather than the normalized one.
        if (umengChannel == null) {
            umengChannel = PackageUtils.INSTANCE.getMetaData("UMENG_CHANNEL", UMENG_CHANNEL_NORMAL);
        }
        return channel.equalsIgnoreCase(umengChannel);
    }

}
