/*
 * Supplies the Mid variant's type label and AdMob placement id to
 * AdmobInterstitialForVIPPrivilegeBase through two overrides; the private constructor leaves
 * INSTANCE as the only instance.
 */
package com.obsavel.lib_ad.proprivilegeinterstitialad;

/**
 * Admob VIP特权插屏广告控制类
 */
public final class AdmobInterstitialForVIPPrivilegeMid extends AdmobInterstitialForVIPPrivilegeBase {

    public static final AdmobInterstitialForVIPPrivilegeMid INSTANCE = new AdmobInterstitialForVIPPrivilegeMid();

    private AdmobInterstitialForVIPPrivilegeMid() {
    }

    private static final String PLACEMENT_ID_AD_AD_ADMOB_MIDDLE_Mid = "YOUR_ADMOB_VIP_PRIVILEGE_MID_AD_UNIT_ID";

    @Override
    public String getDefaultType() {
        // Sibling subclasses return Def and High here.
        return "Mid";
    }

    @Override
    public String getDefaultPalcementId() {
        return PLACEMENT_ID_AD_AD_ADMOB_MIDDLE_Mid;
    }
}
