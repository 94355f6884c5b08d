/*
 * Keeps a per-day count of share-result interstitial shows in AdPref and decides whether another
 * one may show. Today is compared as a yyyyMMdd string with the stored date, and a mismatch resets
 * the count to 0. AdmobShareResultInterstitialAd.showAd calls addOpenShareResultInterTimes each
 * time it schedules a show. isShowShareResultInter checks the feature switch, super-VIP status and
 * the configured daily cap.
 */
package com.obsavel.lib_ad.shareresultinterstitialad;

import com.obsavel.framework.common.mmkv.AdPref;
import com.obsavel.framework.common.utils.TimeUtil;
import com.obsavel.framework.common.vip.VipPlayTools;

import kotlin.jvm.internal.Intrinsics;

public final class ShareResultAdControl {
    public static final ShareResultAdControl INSTANCE = new ShareResultAdControl();

    private ShareResultAdControl() {
    }

    /**
     * Raises today's share-result interstitial count by one. When the Intrinsics.areEqual date check fails, the
     * count is first reset to 0. Today's date is always written back.
     */
    public final void addOpenShareResultInterTimes() {
        String formatCurrentDate = TimeUtil.getFormaurrentDate("yyyyMMdd");
        if (!Intrinsics.areEqual(formatCurrentDate, AdPref.getOpenExportResultInterAdDate())) {
            //初始化日期和次数
            AdPref.setOpen_export_result_ad_times(0);
        }
        AdPref.setOpenExportResultInterAdDate(formatCurrentDate);

        Integer open_export_result_ad_times = AdPref.getOpen_export_result_ad_times();
        // checkNotNull throws if AdPref returns no stored count, rather than incrementing null.
        Intrinsics.checkNotNull(open_export_result_ad_times);
        AdPref.setOpen_export_result_ad_times(open_export_result_ad_times + 1);
    }

    /**
     * Returns false when the switch is stored as false or the user is a super VIP. A stored date
     * other than today resets the count but does not write the date, and the cap check then runs
     * only when the dates match, so that path returns true. A cap of 0 or less means no limit.
     * Example: cap 3, today's count 3 gives false; count 2 gives true.
     */
    public final boolean isShowShareResultInter() {
        if (Intrinsics.areEqual(AdPref.getOpeningExportResultAd(), false) || VipPlayTools.isSuperVip()) {
            return false;
        }

        String formatCurrentDate = TimeUtil.getFormaurrentDate("yyyyMMdd");
        String openAdvertAdDate = AdPref.getOpenExportResultInterAdDate();
        if (!Intrinsics.areEqual(formatCurrentDate, openAdvertAdDate)) {
            //初始化日期和次数
            AdPref.setOpen_export_result_ad_times(0);
        }
        Integer openSplashAdTimes = AdPref.getOpen_export_result_ad_times();
        Integer openingAdvertTime = AdPref.getOpeningExportResultTime();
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
