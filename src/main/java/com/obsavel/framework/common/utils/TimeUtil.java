/*
 * Static helpers that format and parse dates with SimpleDateFormat, split elapsed milliseconds
 * into clock-style strings, measure gaps between parsed date strings and report time since boot. A
 * new SimpleDateFormat is built on every call, so no formatter is shared between calls or threads.
 * Two pieces of state exist: the static lastSystemTime, written by setLastTimeMillis and read by
 * getGapTimeMillis, and, on the lazily created singleton, a map from views to their last accepted
 * click time that isFastDoubleClick fills and each view's detach listener empties. The comparison
 * and conversion helpers catch parse failures and return fixed fallback values instead.
 */
package com.obsavel.framework.common.utils;

import logging.Logger2;

import android.os.SystemClock;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Mixes static helpers with one instance method; only isFastDoubleClick needs an object, and
 * reaching it through getInstance makes every caller share one click map.
 */
public class TimeUtil {
    private static String TAG = "TimeUtil";

    /**
     * Per-view record in clickTimeTapEntityHashMap; lastMillTime is the time of the last click
     * that isFastDoubleClick let through, not of the last click seen.
     */
    public static class ClickTimeTapEntity {
        public View view;
        public long lastMillTime;
    }

    public static final String DATE_FORMAT_STR_MAIN_DRAFT = "MM/dd/yyyy";

    public static final String DATE_FORMAT_STR_MYSTUDIO = "MM/dd/yyyy   HH:mm";

    public static final String DATE_FORMAT_STR_YYYYMMDDHHMMSS = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT_STR_YYYYMMDD = "yyyy-MM-dd";

    public static final String DATE_FORMAT_SHORT_YYYYMMDD ="yyyyMMdd";

    /**
     * Values for getFormatTime's timeType argument; each matches one switch case there.
     */
    public static final int TIME_FORMAT_TYPE_HOUR = 0;
    public static final int TIME_FORMAT_TYPE_MINUTE = 1;
    public static final int TIME_FORMAT_TYPE_SECOND = 2;
    public static final int TIME_FORMAT_TYPE_MILlISECOND = 3;

    /**
     * Set by setLastTimeMillis and starts at 0, so getGapTimeMillis before any set returns the
     * whole current epoch time.
     */
    private static long lastSystemTime;
    public static TimeUtil instance;

    /**
     * Keyed by the View object itself; an entry appears on a view's first checked click and is
     * removed when that view detaches from its window.
     */
    public HashMap<View, ClickTimeTapEntity> clickTimeTapEntityHashMap = new HashMap<>();

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static TimeUtil getInstance() {
        if (instance == null) {
            instance = new TimeUtil();
        }
        return instance;
    }

    public static String getFormaurrentDate(String format) {

        // Uses the default locale and time zone; an invalid pattern makes the constructor throw
        // IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(getCurTimeMillis()));

    }

    /**
     * 得到当前时间的毫秒数
     */
    public static long getTime() {

        return System.currentTimeMillis();

    }


    /**
     * 带后缀单位的计算时间
     * @param time 单位时间
     * @param timeType 0 = 00:00:00.0 时分秒毫秒; 1 = 00:00.0 分秒毫秒; 2 = 0.0s 秒毫秒 ; 3 = 0ms 毫秒
     */
    public static String getFormatTime(long time, int timeType){
        int hours = 0, minutes = 0, seconds = 0, mSeconds = 0;
        String floatUnit = "";
        String result = "";
        StringBuilder sb = null;
        // mSeconds is tenths of a second, not milliseconds, because the sub-second remainder is
        // divided by 100. For 3723456 ms, case 0 gets seconds 3723, minutes 62, hours 1, then
        // minutes 2 and seconds 3, giving "01:02:03.4"; case 1 gives "62:03.4" since its minutes
        // are not reduced by hours; case 2 gives "3723.4s"; case 3 gives "3723456ms".
        switch (timeType){
            case 0:
                mSeconds = (int) (time - (time / 1000) * 1000) / 100;
                seconds = (int) (time / 1000);
                minutes = seconds / 60;
                hours = minutes / 60;
                minutes = minutes - 60 * hours;
                // Removing both the minute and the hour shares leaves seconds in 0..59.
                seconds = seconds - 60 * minutes - 3600 * hours;
                floatUnit = ".";
                sb = new StringBuilder();
                if (hours <= 9) {
                    sb.append("0");
                }
                sb.append(hours).append(":");
                if (minutes <= 9) {
                    sb.append("0");
                }
                sb.append(minutes).append(":");
                if (seconds <= 9) {
                    sb.append("0");
                }
                sb.append(seconds).append(floatUnit);
                sb.append(mSeconds);
                break;
            case 1:
                mSeconds = (int) (time - (time / 1000) * 1000) / 100;
                seconds = (int) (time / 1000);
                minutes = seconds / 60;
                seconds = seconds - 60 * minutes;
                floatUnit = ".";
                sb = new StringBuilder();
                if (minutes <= 9) {
                    sb.append("0");
                }
                sb.append(minutes).append(":");
                if (seconds <= 9) {
                    sb.append("0");
                }
                sb.append(seconds).append(floatUnit);
                sb.append(mSeconds);
                break;
            case 2:
                mSeconds = (int) (time - (time / 1000) * 1000) / 100;
                seconds = (int) (time / 1000);
                floatUnit = ".";
                sb = new StringBuilder();
                sb.append(seconds).append(floatUnit).append(mSeconds).append("s");
                break;
            case 3:
                sb = new StringBuilder();
                sb.append(time).append("ms");
                break;
            // Any timeType outside 0..3 yields an empty string.
            default:
                return "";
        }
        result = sb != null ? sb.toString() : "";
        return result;
    }

    /**
     * 获取指定毫秒数的字符串
     * @param currentTime
     * @param dateFormatStr
     * @return
     */
    public static String getFormatDate(long currentTime, String dateFormatStr) {
        // Same output as getDate(long, String), rendered in the default time zone and locale.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormatStr);
        String dateString = formatter.format(new Date(currentTime));
        return dateString;
    }

    public static String getDate(long curTime, String dateFormatStr) {
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormatStr);
        String dateString = formatter.format(new Date(curTime));
        return dateString;
    }

    /**
     * 获取带毫秒的时间字符串，withSeparator 为 true 时带分隔符
     */
    public static String getDate(long curTime, boolean withSeparator) {
        // The compact form is 17 digits (year, month, day, hour, minute, second, three millisecond
        // digits), so such strings sort as text in time order.
        String dateFormatStr = withSeparator ? "yyyy-MM-dd HH:mm:ss.SSS" : "yyyyMMddHHmmssSSS";
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormatStr);
        return formatter.format(new Date(curTime));
    }

    /**
     * 比较两个时间的先后
     * @return 1 = date1 在 date2 后; -1 = date1 在 date2 前; 0 = 相同或解析失败
     */
    public static int compareDate(String date1, String date2, String format) {
        // Returns 0 both for equal instants and for any exception, including unparsable or null
        // text, so callers cannot tell these apart; parse(String) only needs the leading part of
        // each string to match the format.
        SimpleDateFormat sd = new SimpleDateFormat(format);
        try {
            Date dt1 = sd.parse(date1);
            Date dt2 = sd.parse(date2);
            if (dt1.getTime() > dt2.getTime()) {
                Logger2.instance.info(null, "TimeUtil.compareDate dt1在dt2后");
                return 1;
            }
            if (dt1.getTime() < dt2.getTime()) {
                Logger2.instance.info(null, "TimeUtil.compareDate dt1在dt2后");
                return -1;
            }
            Logger2.instance.info(null, "TimeUtil.compareDate dt1与dt2相同");
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static boolean isNowDay(String yyyyMMdd){
        String curTimeStr = getTodayDate(DATE_FORMAT_SHORT_YYYYMMDD);
        // Compares as text with today's date in yyyyMMdd form, so a dashed date never matches; a
        // null argument throws NullPointerException.
        return yyyyMMdd.equals(curTimeStr);
    }


    public static String getTodayDate(String pattern){
        return getDate(getTime(),pattern);
    }


    /**
     * 将秒级时间戳转为 yyyy-MM-dd 字符串
     */
    public static String paserTimeToYM(long time) {
        try{
            //Calendar:(抽象类 , 可以提供一些时间上的操作方法)
            Calendar cal = Calendar.getInstance();//交给子类实现了
            // The input is in seconds; multiplying by 1000L in long arithmetic avoids int
            // overflow, so 86400 becomes 86400000 ms, one day after the epoch, shown in the
            // default time zone.
            cal.setTimeInMillis(time * 1000L);//设置Calendar的时间 是以毫秒值去设置

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(cal.getTime());
        }catch (Exception e){
        }

        // Returned only if anything above throws.
        return "2000-01-01";
    }

    /**
     * 时间格式从年月日改为月日年格式
     *
     * @param time 2022-05-18
     * @return 05.18.2022
     */
    public static String praseTimeToNewFormat(String time) {
        // Parsing is lenient by default, so month 13 rolls into the next year instead of failing;
        // only text that cannot be parsed at all reaches the fallback.
        SimpleDateFormat sdfInto = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdfInto.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return "01.01.2000";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd.yyyy");
        return sdf.format(date);
    }


    public static long getDateDiff(String startTime, String endTime, String format) {
        // 按照传入的格式生成一个simpledateformate对象
        SimpleDateFormat sd = new SimpleDateFormat(format);
        // 1000 * 24 * 60 * 60 is 86400000, below Integer.MAX_VALUE, so the int product does not
        // overflow before widening to long.
        long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数
        long nh = 1000 * 60 * 60;// 一小时的毫秒数
        long nm = 1000 * 60;// 一分钟的毫秒数
        long ns = 1000;// 一秒钟的毫秒数
        long diff;
        long day = 0;
        try {
            // 获得两个时间的毫秒时间差异
            diff = sd.parse(endTime).getTime() - sd.parse(startTime).getTime();
            // Returns whole days truncated toward zero: a gap of 36 hours gives 1 and of -36 hours
            // gives -1. Hours, minutes and seconds feed only the log line, and on a parse failure
            // day stays 0, the same as a gap under one day.
            day = diff / nd;// 计算差多少天
            long hour = diff % nd / nh;// 计算差多少小时
            long min = diff % nd % nh / nm;// 计算差多少分钟
            long sec = diff % nd % nh % nm / ns;// 计算差多少秒
            // 输出结果
            Logger2.instance.info(null,"TimeUtil.dateDiff 时间相差：" + day + "天" + hour + "小时" + min
                    + "分钟" + sec + "秒");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return day;
    }

    /**
     * 拿到两个时间的时间差
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param format 时间格式
     * @return 返回两个时间之间相差的毫秒数
     */
    public static long getTimeDiff(String startTime, String endTime, String format) {
        // 按照传入的格式生成一个simpledateformate对象
        SimpleDateFormat sd = new SimpleDateFormat(format);
        long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数
        long nh = 1000 * 60 * 60;// 一小时的毫秒数
        long nm = 1000 * 60;// 一分钟的毫秒数
        long nUnitSecond = 1000;// 一秒钟的毫秒数
        long diff;
        long day = 0;
        try {
            // 获得两个时间的毫秒时间差异
            diff = sd.parse(endTime).getTime() - sd.parse(startTime).getTime();
            day = diff / nd;// 计算差多少天
            long hour = diff % nd / nh;// 计算差多少小时
            long min = diff % nd % nh / nm;// 计算差多少分钟
            long sec = diff % nd % nh % nm / nUnitSecond;// 计算差多少秒
            Logger2.instance.info(null,"TimeUtil.dateDiff 时间相差：" + day + "天" + hour + "小时" + min
                    + "分钟" + sec + "秒");
            return diff;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * 开机以来经过的时长，格式为 "XhoursYminutes"
     */
    public static String getTimes() {
        // elapsedRealtime counts from boot including deep sleep. h is total hours without wrapping
        // at 24 and m the minutes within the hour: 5400 s gives "1hours30minutes", 90000 s gives
        // "25hours0minutes".
        long ut = SystemClock.elapsedRealtime() / 1000;
        if (ut == 0) {
            ut = 1;
        }
        int m = (int) ((ut / 60) % 60);
        int h = (int) ((ut / 3600));
        return h + "hours" + m + "minutes";

    }

    public static long getSpecifiedDateMillisecond(int year,int month,int day){
        Calendar calendar = Calendar.getInstance();
        // month is zero-based (0 is January) and out-of-range values roll over; the hour, minute,
        // second and millisecond keep the current time from getInstance, so repeated calls with
        // the same arguments differ.
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }

    public static long getCurTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Milliseconds since the last setLastTimeMillis call; call that first or the result is the
     * whole epoch time.
     */
    public static long getGapTimeMillis() {
        long cur = getCurTimeMillis();
        return cur - lastSystemTime;
    }

    public static void setLastTimeMillis() {
        lastSystemTime = getCurTimeMillis();
    }

    /**
     * 是否快速双击短时间多次重复点击同一个view
     */
    public boolean isFastDoubleClick(View view, long fastDoubleTimeMillis) {
        // Returns true when this click comes less than fastDoubleTimeMillis after the last
        // accepted click of the same view.
        ClickTimeTapEntity clickTimeTapEntity = clickTimeTapEntityHashMap.get(view);

        long currentTime = System.currentTimeMillis();
        long lastTime;
        if (clickTimeTapEntity == null) {
            clickTimeTapEntity = new ClickTimeTapEntity();
            clickTimeTapEntity.view = view;
            clickTimeTapEntity.lastMillTime = currentTime;

            clickTimeTapEntityHashMap.put(view, clickTimeTapEntity);
            // On detach the listener drops the view's entry and unregisters itself, so the map
            // does not hold detached views; a view that is never attached keeps its entry, and one
            // that reattaches starts fresh.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    clickTimeTapEntityHashMap.remove(v);
                    v.removeOnAttachStateChangeListener(this);
                }
            });
            // With lastTime 0 the gap equals the epoch time, far above any practical threshold, so
            // a view's first click is accepted.
            lastTime = 0L;
        } else {
            lastTime = clickTimeTapEntity.lastMillTime;
        }

        long timeDouble = currentTime - lastTime;

        Logger2.instance.debug(TAG,"isFastDoubleClick timeDouble:" + timeDouble);

        // A gap of 0 (same millisecond) or below 0 (clock moved back) counts as a normal click. A
        // rejected click leaves lastMillTime unchanged, so the window runs from the last accepted
        // click: with 500 ms and clicks every 300 ms, clicks at 0 and 600 pass and the one at 300
        // is rejected.
        if (0 < timeDouble && timeDouble < fastDoubleTimeMillis) {
            Logger2.instance.debug(TAG,"isFastDoubleClick " + view.getClass().getName() + " is clicked too faster,please slower more....");
            return true;
        } else {
            clickTimeTapEntity.lastMillTime = currentTime;
            return false;
        }
    }

}
