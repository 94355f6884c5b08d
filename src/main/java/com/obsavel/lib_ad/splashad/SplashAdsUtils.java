/*
 * Shows the preloaded splash ad on an activity that is not finishing, only when AdMobSplash
 * reports a loaded ad that is not already showing. Non-Activity contexts are ignored.
 */
package com.obsavel.lib_ad.splashad;

import android.app.Activity;
import android.content.Context;

public final class SplashAdsUtils {
    public final static SplashAdsUtils INSTANCE = new SplashAdsUtils();

    private SplashAdsUtils() {
    }

    public final void showAds(Context context) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
            AdMobSplash splash = AdMobSplash.INSTANCE;
            if (splash.isLoaded() && !splash.isAdShowing()) {
                splash.showAd((Activity) context);
            }
        }
    }
}
