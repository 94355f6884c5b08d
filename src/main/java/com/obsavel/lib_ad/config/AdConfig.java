/*
 * String keys for the AdMob ad tiers (high, mid, default, video), grouped into fixed lists for the
 * splash and privilege cases.
 */
package com.obsavel.lib_ad.config;

public class AdConfig {

    public static final String AD_ADMOB_HIGH = "ADMOB_HIGH";

    public static final String AD_ADMOB_MID = "ADMOB_MID";

    public static final String AD_ADMOB_DEF = "ADMOB_DEF";

    public static final String AD_ADMOB_VIDEO = "ADMOB_VIDEO";

    public static final String[] SPLASH_ADS = {AD_ADMOB_HIGH, AD_ADMOB_MID, AD_ADMOB_DEF};

    /**
     * Holds the same three keys, in the same order, as SPLASH_ADS, with the video key added last.
     */
    public static final String[] PROPRIVILEGE_ADS = {AD_ADMOB_HIGH, AD_ADMOB_MID, AD_ADMOB_DEF, AD_ADMOB_VIDEO};

}
