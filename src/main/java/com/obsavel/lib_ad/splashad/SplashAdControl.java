package com.obsavel.lib_ad.splashad;

import com.obsavel.framework.common.mmkv.AdPref;
import com.obsavel.framework.common.utils.TimeUtil;
import com.obsavel.framework.common.vip.VipPlayTools;

import q2.a_2;

public final class SplashAdControl {
    public static final SplashAdControl INSTANCE = new SplashAdControl();

    private SplashAdControl() {
    }

    /**
     * Raises today's splash count by one. When the a_2.a date check fails, the count is first
     * reset to 0. Today's date is always written back.
     */
    public final void addOpenSplashAdTimes() {
        String formatCurrentDate = TimeUtil.getFormaurrentDate("yyyyMMdd");
        if (!a_2.a(formatCurrentDate, AdPref.getOpenAdvertAdDate())) {
            //初始化日期和次数
            AdPref.setOpen_splash_advert_ad_times(0);
        }
        AdPref.setOpenAdvertAdDate(formatCurrentDate);

        Integer open_splash_advert_ad_times = AdPref.getOpen_splash_advert_ad_times();
        a_2.c(open_splash_advert_ad_times);
        AdPref.setOpen_splash_advert_ad_times(open_splash_advert_ad_times + 1);
    }

    /**
     * Super VIP users never get the splash ad. getOpeningAdvertTime caps daily shows only when it
     * is above 0. With a cap of 2 and 2 shows counted, this returns false.
     */
    public final boolean isShowSplashAd() {
        if (a_2.a(AdPref.getOpeningAdvert(), false) || VipPlayTools.isSuperVip()) {
            return false;
        }

        String formatCurrentDate = TimeUtil.getFormaurrentDate("yyyyMMdd");
        String openAdvertAdDate = AdPref.getOpenAdvertAdDate();
        // This resets the count without updating the stored date. Only addOpenSplashAdTimes writes
        // the date.
        if (!a_2.a(formatCurrentDate, openAdvertAdDate)) {
            //初始化日期和次数
            AdPref.setOpen_splash_advert_ad_times(0);
        }
        Integer openSplashAdTimes = AdPref.getOpen_splash_advert_ad_times();
        Integer openingAdvertTime = AdPref.getOpeningAdvertTime();
        if (a_2.a(formatCurrentDate, openAdvertAdDate)) {
            //检查次数
            a_2.c(openingAdvertTime);
            if (openingAdvertTime > 0) {
                a_2.c(openSplashAdTimes);
                if (openSplashAdTimes >= openingAdvertTime) {
                    return false;
                }
            }
        }
        return true;
    }
}
