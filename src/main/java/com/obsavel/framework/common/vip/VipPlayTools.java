package com.obsavel.framework.common.vip;

import com.obsavel.framework.common.mmkv.UserPref;
import com.obsavel.framework.common.mmkv.VipPref;
import com.obsavel.inshow.startpage.ui.Originals;

import java.util.List;

/**
 * Answers whether the user holds a paid subscription. Only stored purchase state counts: the Google
 * Play subscription flag in VipPref, or an in-house subscription record that the splash screen
 * stored after the server confirmed it. With nothing stored the answer is false.
 */
public final class VipPlayTools {
    private VipPlayTools() {
    }

    public static boolean isSuperVip() {
        if (VipPref.getGooglePlaySub()) {
            return true;
        }
        List<Originals> originals = UserPref.getInhouseOriginals();
        if (originals == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        for (Originals item : originals) {
            // An auto-renewing record counts until the splash drops it after the 15-day grace
            // period; any other record counts until it expires.
            if (item != null && (item.getAutoRenewing() == 1 || item.getExpirationTimeMillis() > now)) {
                return true;
            }
        }
        return false;
    }
}
