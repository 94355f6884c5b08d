/*
 * Keeps a per-day count of splash ad shows in AdPref and decides whether another splash may show.
 * Today is compared as a yyyyMMdd string with the stored date, and a mismatch resets the count to
 * 0. AdMobSplash.showLoadedAd calls addOpenSplashAdTimes each time it calls show. isShowSplashAd
 * checks the splash switch, super-VIP status and the daily cap.
 */
package com.obsavel.lib_ad.splashad;

import com.obsavel.framework.common.mmkv.AdPref;
import com.obsavel.framework.common.utils.TimeUtil;
import com.obsavel.framework.common.vip.VipPlayTools;

import kotlin.jvm.internal.Intrinsics;

public final class SplashAdControl {
    public static final SplashAdControl INSTANCE = new SplashAdControl();

    private SplashAdControl() {
    }

    /**
     * Raises today's splash count by one. When the Intrinsics.areEqual date check fails, the count is first
     * reset to 0. Today's date is always written back.
     */
    public final void addOpenSplashAdTimes() {
        String formatCurrentDate = TimeUtil.getFormaurrentDate("yyyyMMdd");
        if (!Intrinsics.areEqual(formatCurrentDate, AdPref.getOpenAdvertAdDate())) {
            //初始化日期和次数
            AdPref.setOpen_splash_advert_ad_times(0);
        }
        AdPref.setOpenAdvertAdDate(formatCurrentDate);

        Integer open_splash_advert_ad_times = AdPref.getOpen_splash_advert_ad_times();
        // checkNotNull throws when no count is stored, rather than adding to null.
        Intrinsics.checkNotNull(open_splash_advert_ad_times);
        AdPref.setOpen_splash_advert_ad_times(open_splash_advert_ad_times + 1);
    }

    /**
     * Returns false when the switch is stored as false or the user is a super VIP. A stale stored
     * date resets the count without writing the date, and the cap check is then skipped, so that
     * path returns true. A cap of 0 or less means no limit. Example: cap 2 with a count of 2 today
     * gives false; a count of 1 gives true.
     */
    public final boolean isShowSplashAd() {
        if (Intrinsics.areEqual(AdPref.getOpeningAdvert(), false) || VipPlayTools.isSuperVip()) {
            return false;
        }

        String formatCurrentDate = TimeUtil.getFormaurrentDate("yyyyMMdd");
        String openAdvertAdDate = AdPref.getOpenAdvertAdDate();
        if (!Intrinsics.areEqual(formatCurrentDate, openAdvertAdDate)) {
            //初始化日期和次数
            AdPref.setOpen_splash_advert_ad_times(0);
        }
        Integer openSplashAdTimes = AdPref.getOpen_splash_advert_ad_times();
        Integer openingAdvertTime = AdPref.getOpeningAdvertTime();
        if (Intrinsics.areEqual(formatCurrentDate, openAdvertAdDate)) {
            //检查次数
            Intrinsics.checkNotNull(openingAdvertTime);
            if (openingAdvertTime > 0) {
                Intrinsics.checkNotNull(openSplashAdTimes);
                if (openSplashAdTimes >= openingAdvertTime) {
                    return false;
                }
            }
        }
        return true;
    }
}
