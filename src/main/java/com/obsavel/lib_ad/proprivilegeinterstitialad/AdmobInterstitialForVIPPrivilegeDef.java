/*
 * Supplies the fallback variant's type label and AdMob placement id to
 * AdmobInterstitialForVIPPrivilegeBase through two overrides; the private constructor leaves
 * INSTANCE as the only instance.
 */
package com.obsavel.lib_ad.proprivilegeinterstitialad;

/**
 * Admob VIP特权插屏兜底广告控制类
 */
public final class AdmobInterstitialForVIPPrivilegeDef extends AdmobInterstitialForVIPPrivilegeBase {

    public static final AdmobInterstitialForVIPPrivilegeDef INSTANCE = new AdmobInterstitialForVIPPrivilegeDef();

    private AdmobInterstitialForVIPPrivilegeDef() {
    }

    private static final String PLACEMENT_ID_AD_AD_ADMOB_DEF = "YOUR_ADMOB_VIP_PRIVILEGE_DEF_AD_UNIT_ID";

    @Override
    public String getDefaultType() {
        // Sibling subclasses return High and Mid here.
        return "Def";
    }

    @Override
    public String getDefaultPalcementId() {
        return PLACEMENT_ID_AD_AD_ADMOB_DEF;
    }
}
