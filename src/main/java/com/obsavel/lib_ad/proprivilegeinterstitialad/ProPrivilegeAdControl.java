/*
 * Gates the VIP-privilege interstitial with a per-day counter stored in AdPref.
 * isShowProPrivilegeInter refuses when the feature flag is false or the user is a super VIP. It
 * resets the count when the stored date is not today, and refuses once today's count reaches a
 * positive daily limit. addOpenProPrivilegeInterTimes resets the count on a new day, stamps
 * today's date and adds one. Dates are compared as yyyyMMdd strings.
 */
package com.obsavel.lib_ad.proprivilegeinterstitialad;

import com.obsavel.framework.common.mmkv.AdPref;
import com.obsavel.framework.common.utils.TimeUtil;
import com.obsavel.framework.common.vip.VipPlayTools;

import java.util.Objects;

public final class ProPrivilegeAdControl {

    public static final ProPrivilegeAdControl INSTANCE = new ProPrivilegeAdControl();

    private ProPrivilegeAdControl() {
    }

    public final boolean isShowProPrivilegeInter() {
        // Only an explicit FALSE blocks; a null flag lets the checks continue.
        if (Objects.equals(AdPref.getOpeningRewardAdvertisingAd(), Boolean.FALSE)) {
            return false;
        }
        if (VipPlayTools.isSuperVip()) {
            return false;
        }
        String formaurrentDate = TimeUtil.getFormaurrentDate("yyyyMMdd");
        String openRewardAdvertisingAdDate = AdPref.getOpenRewardAdvertisingAdDate();
        if (!Objects.equals(formaurrentDate, openRewardAdvertisingAdDate)) {
            AdPref.setOpen_reward_advertising_ad_times(0);
        }
        Integer openRewardAdvertisingTimes = AdPref.getOpen_reward_advertising_ad_times();
        Integer openingRewardAdvertisingTime = AdPref.getOpeningRewardAdvertisingTime();
        if (Objects.equals(formaurrentDate, openRewardAdvertisingAdDate)) {
            // Example: a limit of 3 with a count of 3 today returns false, and a limit of 0 means
            // no cap. The check applies only when the stored date is today, so a stale date always
            // passes after the reset to 0.
            if (openingRewardAdvertisingTime > 0 && openRewardAdvertisingTimes >= openingRewardAdvertisingTime) {
                return false;
            }
        }
        return true;
    }

    public final void addOpenProPrivilegeInterTimes() {
        String formaurrentDate = TimeUtil.getFormaurrentDate("yyyyMMdd");
        Object openRewardAdvertisingAdDate = AdPref.getOpenRewardAdvertisingAdDate();
        if (!Objects.equals(formaurrentDate, openRewardAdvertisingAdDate)) {
            AdPref.setOpen_reward_advertising_ad_times(0);
        }
        // The date is stamped on every call, so the first call on the next day sees a mismatch and
        // restarts the count at 0.
        AdPref.setOpenRewardAdvertisingAdDate(formaurrentDate);
        Integer openRewardAdvertisingTimes = AdPref.getOpen_reward_advertising_ad_times();
        AdPref.setOpen_reward_advertising_ad_times(openRewardAdvertisingTimes + 1);
    }
}
