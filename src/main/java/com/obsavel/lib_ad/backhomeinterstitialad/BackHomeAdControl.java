/*
 * Daily cap for the back-home interstitial, kept in AdPref. isShowBackHomeInter decides whether
 * the ad may appear, and addOpenBackHomeInterTimes records each showing against today's date.
 */
package com.obsavel.lib_ad.backhomeinterstitialad;

import com.obsavel.framework.common.mmkv.AdPref;
import com.obsavel.framework.common.utils.TimeUtil;
import com.obsavel.framework.common.vip.VipPlayTools;

import java.util.Objects;

public final class BackHomeAdControl {
    public static final BackHomeAdControl INSTANCE = new BackHomeAdControl();

    private BackHomeAdControl() {
    }

    public final boolean isShowBackHomeInter() {
        // The ad is allowed unless the opening flag is exactly false or the user is a super VIP; a
        // missing flag counts as enabled.
        if (!Objects.equals(AdPref.getOpeningBackHomeAd(), Boolean.FALSE) && !VipPlayTools.isSuperVip()) {
            String currentDate = TimeUtil.getFormaurrentDate("yyyyMMdd");
            String openBackHomeInterAdDate = AdPref.getOpenBackHomeInterAdDate();
            // A stored date other than today zeroes the count, but only addOpenBackHomeInterTimes
            // writes the date itself.
            if (!Objects.equals(currentDate, openBackHomeInterAdDate)) {
                AdPref.setOpen_back_home_ad_times(0);
            }
            Integer openBackHomeAdTimes = AdPref.getOpen_back_home_ad_times();
            Integer openingBackHomeTime = AdPref.getOpeningBackHomeTime();
            // Example: with today's date stored, a limit of 3 and a count of 3 give false; a count
            // of 2, or a limit of 0, gives true.
            if (Objects.equals(currentDate, openBackHomeInterAdDate)) {
                if (openingBackHomeTime > 0) {
                    if (openBackHomeAdTimes >= openingBackHomeTime) {
                        return false;
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }
    public final void addOpenBackHomeInterTimes() {
        String currentDate = TimeUtil.getFormaurrentDate("yyyyMMdd");
        if (!Objects.equals(currentDate, AdPref.getOpenBackHomeInterAdDate())) {
            AdPref.setOpen_back_home_ad_times(0);
        }
        AdPref.setOpenBackHomeInterAdDate(currentDate);
        Integer openBackHomeAdTimes = AdPref.getOpen_back_home_ad_times();
        AdPref.setOpen_back_home_ad_times(openBackHomeAdTimes+1);
    }
}
