/*
 * Static helpers: two native entry points, a string hash, price and clock-style time formatting,
 * video file-name checks, conversion of a version name into a comparable integer, and reflective
 * array resizing. The only shared state is the public sTempPath, which getTempPath returns as
 * currently set.
 */
package com.obsavel.framework.common.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Array;
import java.text.DecimalFormat;

public class SystemUtility {

    private static int sArmArchitecture = -1;
    public static String sTempPath = "/data/local/tmp";

    // 写环境变量
    public static native int setenv(String envName, String envValue, boolean overWrite);

    public static String getTempPath() {
        return sTempPath;
    }

    /**
     * Mixes each byte of str's default-charset encoding into v as v ^= (v << 5) + b + (v >> 2),
     * where >> keeps the sign. It then masks off the sign bit, so the result lies between 0 and
     * Integer.MAX_VALUE. An empty string returns the seed 1315423911, and null throws.
     */
    public static int getStringHash(String str) {
        byte[] bb = str.getBytes();
        int v = 1315423911;
        for (int i = 0; i < bb.length; i++) {
            v ^= ((v << 5) + bb[i] + (v >> 2));
        }
        return 0x7FFFFFFF & v;
    }

    /**
     * A new DecimalFormat is built per call, so format must be a valid pattern or
     * IllegalArgumentException is thrown. In an English locale, "0.00" turns 3.456 into "3.46".
     */
    public static String formatDoublePrice(double price, String format) {
        DecimalFormat decimalFormat = new DecimalFormat(format);
        // double-->string
        String priceString = decimalFormat.format(price);
        return priceString;
    }

    public static native int getVideoInfo(String src);

    public static int TestGetVideoInfo(String src) {
        return 1;
    }

    /**
     * 支持导入的格式
     */
    public static boolean isSupVideoFormat(String paht) {
        if (paht == null) {
            return false;
        }
        // Matches on the bare suffix, so a name such as "clipmp4" is accepted.
        // isSupVideoFormatPont below requires the dot, as in "clip.mp4".
        String strName = paht.toLowerCase();

        if (strName.endsWith("mp4") || strName.endsWith("3gp")
                || strName.endsWith("m4v") || strName.endsWith("mov")
                || strName.endsWith("avi")) {
            return true;
        }
        return false;
    }

    public static boolean isSupVideoFormatPont(String paht) {
        if (paht == null) {
            return false;
        }
        String strName = paht.toLowerCase();

        if (strName.endsWith(".mp4") || strName.endsWith(".3gp")
                || strName.endsWith(".m4v") || strName.endsWith(".mov")
                || strName.endsWith(".avi")) {
            return true;
        }
        return false;
    }

    /**
     * Only checks that both arguments are present and that videoInfo holds at least six entries.
     * The values are not read, so any such array yields true.
     */
    public static boolean isSupportVideoEnFormat(String path, int[] videoInfo) {
        if (path == null || videoInfo == null || videoInfo.length < 6) {
            return false;
        }
        return true;

    }

    /**
     * 3,723,500 ms gives 3723 s, then 1 h and 123 s, then 2 min 3 s, printed "01:02:03". Hours are
     * not capped.
     */
    public static String getTimeString(int milliseconds) {
        if (milliseconds < 0) {
            return (String.format("--:--:--"));
        } else {
            int hours = 0;
            int minutes = 0;
            int seconds = 0;
            seconds = milliseconds / 1000;
            hours = seconds / 3600;
            seconds %= 3600;
            minutes = seconds / 60;
            seconds %= 60;
            return (String.format("%02d:%02d:%02d", hours, minutes, seconds));
        }
    }

    /**
     * There is no hour split and no negative guard, so 3,725,000 ms prints "62:05".
     */
    public static String getMinSecFormtTime(int milliseconds) {
        int minutes = 0;
        int seconds = 0;
        int seconds1 = milliseconds / 1000;
        minutes = seconds1 / 60;
        seconds = seconds1 % 60;

        return (String.format("%02d:%02d", minutes, seconds));
    }

    /**
     * 使用10s这种方式格式化，并四舍五入，精确到秒
     */
    public static String getTimeMinSecMsFormtRound(int milliseconds) {
        int minutes = 0;
        int seconds = 0;
        int seconds1 = milliseconds / 1000;
        minutes = seconds1 / 60;
        seconds = seconds1 % 60;
        // 小数点后下数字（保留一位）
        int miliSec = (milliseconds - seconds1 * 1000) / 100;
        if (miliSec >= 5) {//  如果大于等于5进一位
            seconds++;
            if (seconds >= 60) {
                seconds = 0;
                minutes++;
            }
        }

        return (String.format("%02d:%02d", minutes, seconds));
    }

    public static String getTimeMinSecFormt(int milliseconds) {
        return getTimeMinSecMsFormt(milliseconds, "%02d:%02d.%01d");
    }

    public static String getTimeMinSecMsFormt(int milliseconds) {
        return getTimeMinSecMsFormt(milliseconds, "%02d:%02d.%01d");
    }

    /**
     * 没有小数点后的数字时，使用。
     */
    public static String getTimeMinSecNoMilliFormt(int milliseconds) {
        int minutes = 0;
        int seconds = 0;
        seconds = milliseconds / 1000;
        minutes = seconds / 60;
        seconds %= 60;

        return (String.format("%02d:%02d", minutes, seconds));
    }

    /**
     * format receives minutes, seconds and the tenths digit in that order. 75,430 ms gives 1 min
     * 15 s and tenths 4, which prints "01:15.4". Tenths are truncated, not rounded.
     */
    public static String getTimeMinSecMsFormt(int milliseconds, String format) {
        int minutes = 0;
        int seconds = 0;
        seconds = milliseconds / 1000;
        minutes = seconds / 60;
        seconds %= 60;
        // 小数点后下数字（保留一位）
        int miliSec = (milliseconds % 1000) / 100;

        return (String.format(format, minutes, seconds, miliSec));
    }

    /**
     * 仿android系统格式化
     */
    public static String formatMsecString(int milliseconds) {
        if (milliseconds < 0) {
            return (String.format("--:--:--.-"));
        } else {
            int hours = 0;
            int minutes = 0;
            int seconds = 0;
            int millisecond = 0;
            seconds = milliseconds / 1000;
            hours = seconds / 3600;
            seconds %= 3600;
            minutes = seconds / 60;
            seconds %= 60;
            // 小数点后第一位
            millisecond = (milliseconds % 1000) / 100;
            return (String.format("%02d:%02d:%02d.%01d", hours, minutes, seconds, millisecond));
        }
    }

    /**
     * 仿android系统格式化
     */
    public static String formatMsecToMinuteAndMsec(int milliseconds) {
        if (milliseconds < 0) {
            return (String.format("--:--"));
        } else {
            int minutes = 0;
            int seconds = 0;
            seconds = milliseconds / 1000;
            seconds %= 3600;
            minutes = seconds / 60;
            seconds %= 60;
            return (String.format("%02d:%02d", minutes, seconds));
        }
    }

    /**
     * Packs up to three dot-separated parts into a nine-digit int, left-padding each part with
     * zeros to three characters. "1.2.3" becomes "001002003", which is 1002003. "2.10" becomes
     * "002010", padded to "002010000". The third part keeps its leading characters accepted by
     * MathUtil.isInteger. Empty input or a parse failure yields 0.
     */
    public static int getVersionNameCastNum(String versionName) {
        int version = 0;
        try {
            if (!TextUtils.isEmpty(versionName)) {
                StringBuffer sb = new StringBuffer();
                String[] splitVersion = versionName.split("\\.");
                for (int i = 0; i < splitVersion.length; i++) {
                    if (i > 2) {
                        break;
                    }
                    int digit = 3;
                    StringBuffer stringBuffer = new StringBuffer();
                    if (i > 1) {
                        for (int j = 0; j < splitVersion[i].length(); j++) {
                            String beta = String.valueOf(splitVersion[i].charAt(j));
                            if (MathUtil.isInteger(beta)) {
                                stringBuffer.append(beta);
                            } else if (beta.equals(".")) {

                            } else {
                                break;
                            }
                        }
                    } else {
                        stringBuffer.append(splitVersion[i]);
                    }
                    while (stringBuffer.length() < digit) {
                        stringBuffer.insert(0, 0);
                    }
                    sb.append(stringBuffer);

                }
                while (sb.length() < 9) {
                    sb.append(0);
                }
                version = Integer.valueOf(sb.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * obj must be an array, or Array.getLength throws IllegalArgumentException. The first min(old,
     * new) elements are copied into a new array of the same component type. Growing an int[3] to 5
     * leaves two trailing zeros, and a negative newSize throws NegativeArraySizeException.
     */
    public static Object realloc(Object obj, int newSize) {
        int oldSize = Array.getLength(obj);
        Class elementType = obj.getClass().getComponentType();

        Object newArray = Array.newInstance(elementType, newSize);
        int preserveLength = Math.min(oldSize, newSize);
        if (preserveLength > 0) {
            System.arraycopy(obj, 0, newArray, 0, preserveLength);
        }
        return newArray;
    }

    public static int getSDKVersionCode() {
        return Build.VERSION.SDK_INT;
    }

}
