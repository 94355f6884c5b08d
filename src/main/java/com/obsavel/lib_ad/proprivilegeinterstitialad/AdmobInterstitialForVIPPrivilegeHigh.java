/*
 * Supplies the High variant's type label and AdMob placement id to
 * AdmobInterstitialForVIPPrivilegeBase through two overrides; the private constructor leaves
 * INSTANCE as the only instance.
 */
package com.obsavel.lib_ad.proprivilegeinterstitialad;

/**
 * Admob VIP特权插屏广告控制类
 */
public final class AdmobInterstitialForVIPPrivilegeHigh extends AdmobInterstitialForVIPPrivilegeBase {

    public static final AdmobInterstitialForVIPPrivilegeHigh INSTANCE = new AdmobInterstitialForVIPPrivilegeHigh();

    private AdmobInterstitialForVIPPrivilegeHigh() {
    }

    private static final String PLACEMENT_ID_AD_ADMOB_HIGH = "YOUR_ADMOB_VIP_PRIVILEGE_HIGH_AD_UNIT_ID";

    @Override
    public String getDefaultType() {
        // Sibling subclasses return Def and Mid here.
        return "High";
    }

    @Override
    public String getDefaultPalcementId() {
        return PLACEMENT_ID_AD_ADMOB_HIGH;
    }
}
