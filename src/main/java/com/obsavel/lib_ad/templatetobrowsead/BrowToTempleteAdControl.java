/*
 * Keeps the per-day counters in AdPref that decide whether the template-browse interstitial may
 * open, and when scrolling asks AdHandle to show it. Days are compared as yyyyMMdd strings, and
 * whichever method first sees a new date resets the counters. addOpenBrowToTempleteInterTimes
 * counts a scheduled open, and addScrollTimes counts scrolls and requests the "browse_template" ad
 * every fourth one. isShowBrowToTempleteInter checks opens against the configured daily cap.
 */
package com.obsavel.lib_ad.templatetobrowsead;

import android.content.Context;

import com.obsavel.framework.common.mmkv.AdPref;
import com.obsavel.framework.common.utils.TimeUtil;
import com.obsavel.framework.common.vip.VipPlayTools;
import com.obsavel.lib_ad.handle.AdHandle;

import java.util.Objects;

/**
 * Holds no fields of its own and is reached through INSTANCE; every counter and date it uses lives
 * in AdPref.
 */
public final class BrowToTempleteAdControl {
    public static final BrowToTempleteAdControl INSTANCE = new BrowToTempleteAdControl();

    private BrowToTempleteAdControl() {
    }

    /**
     * Counts one scheduled open for today. When the stored date is not today, both counters drop
     * to 0 first, so the first open of a day leaves opens at 1 and scrolls at 0.
     */
    public final void addOpenBrowToTempleteInterTimes() {
        String formaurrentDate = TimeUtil.getFormaurrentDate("yyyyMMdd");
        if (!Objects.equals(formaurrentDate, AdPref.getOpenTemplatetoBrowseInterAdDate())) {
            AdPref.setOpen_template_browse_ad_times(0);
            AdPref.setScroll_template_browse_ad_times(0);
        }
        // The date is written on every call, so later calls on the same day skip the reset above.
        AdPref.setOpenTemplatetoBrowseInterAdDate(formaurrentDate);
        Integer open_template_browse_ad_times = AdPref.getOpen_template_browse_ad_times();
        AdPref.setOpen_template_browse_ad_times(open_template_browse_ad_times.intValue() + 1);
    }

    public final void addScrollTimes(Context context) {
        // Only an explicit Boolean.FALSE switch stops counting; a null switch is treated as on.
        if (Objects.equals(AdPref.getOpeningTemplatetoBrowseAd(), Boolean.FALSE)) {
            return;
        }
        String formaurrentDate = TimeUtil.getFormaurrentDate("yyyyMMdd");
        String openTemplatetoBrowseInterAdDate = AdPref.getOpenTemplatetoBrowseInterAdDate();
        // On the first scroll of a new day the counters and date are reset and the method returns,
        // so that scroll is not counted.
        if (!Objects.equals(formaurrentDate, openTemplatetoBrowseInterAdDate)) {
            AdPref.setOpen_template_browse_ad_times(0);
            AdPref.setScroll_template_browse_ad_times(0);
            AdPref.setOpenTemplatetoBrowseInterAdDate(formaurrentDate);
            return;
        }
        Integer open_template_browse_ad_times = AdPref.getOpen_template_browse_ad_times();
        Integer openingTemplatetoBrowseTime = AdPref.getOpeningTemplatetoBrowseTime();
        // The dates always match here, so only the cap decides. A cap of 0 or less means no limit;
        // with cap 3 and 3 opens today, scrolls stop being counted.
        if (Objects.equals(formaurrentDate, openTemplatetoBrowseInterAdDate)) {
            if (openingTemplatetoBrowseTime.intValue() > 0) {
                if (open_template_browse_ad_times.intValue() >= openingTemplatetoBrowseTime.intValue()) {
                    return;
                }
            }
        }
        Integer scroll_template_browse_ad_times = AdPref.getScroll_template_browse_ad_times();
        int intValue = scroll_template_browse_ad_times.intValue() + 1;
        // The scroll total is stored before the check and is reset only on a new day, not when an
        // ad is requested, so scrolls 4, 8 and 12 of a day each request one.
        AdPref.setScroll_template_browse_ad_times(intValue);
        // show the ad on every fourth scroll
        if (intValue % 4 == 0) {
            AdHandle.INSTANCE.showAd(context, "browse_template");
        }
    }

    public final boolean isShowBrowToTempleteInter() {
        // Returns false when the switch is explicitly FALSE or the user is a super VIP.
        if (Objects.equals(AdPref.getOpeningTemplatetoBrowseAd(), Boolean.FALSE) || VipPlayTools.isSuperVip()) {
            return false;
        }
        String formaurrentDate = TimeUtil.getFormaurrentDate("yyyyMMdd");
        String openTemplatetoBrowseInterAdDate = AdPref.getOpenTemplatetoBrowseInterAdDate();
        // On a new day only the open count is zeroed and the stored date is left unchanged, so the
        // comparison below fails and true is returned without checking the cap.
        if (!Objects.equals(formaurrentDate, openTemplatetoBrowseInterAdDate)) {
            AdPref.setOpen_template_browse_ad_times(0);
        }
        Integer open_template_browse_ad_times = AdPref.getOpen_template_browse_ad_times();
        Integer openingTemplatetoBrowseTime = AdPref.getOpeningTemplatetoBrowseTime();
        if (Objects.equals(formaurrentDate, openTemplatetoBrowseInterAdDate)) {
            if (openingTemplatetoBrowseTime.intValue() > 0) {
                if (open_template_browse_ad_times.intValue() >= openingTemplatetoBrowseTime.intValue()) {
                    return false;
                }
            }
        }
        return true;
    }
}
