/*
 * Share destinations offered after a successful export, each pairing an icon drawable with a
 * ShareData target.
 */
package app.share2;

import app.share.ShareData;

public enum ShareTarget {
    FACEBOOK(com.obsavel.lib_ad.R.drawable.ic_success_fb, ShareData.FACEBOOK),
    INSTAGRAM(com.obsavel.lib_ad.R.drawable.ic_success_ins, ShareData.INSTAGRAM),
    TIKTOK(com.obsavel.lib_ad.R.drawable.ic_success_tiktok, ShareData.TIKTOK),
    /**
     * MORE has a null app target, so callers must handle null before using appTarget.
     */
    MORE(com.obsavel.lib_ad.R.drawable.ic_success_more, null),
    ;

    ShareTarget(int iconRes, ShareData appTarget) {
        this.iconRes = iconRes;
        this.appTarget = appTarget;
    }

    public final int iconRes;
    public final ShareData appTarget;
}
