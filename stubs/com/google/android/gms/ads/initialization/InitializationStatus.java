/*
 * Stand-in for com.google.android.gms.ads.initialization.InitializationStatus of the Google Mobile Ads
 * SDK (play-services-ads), which cannot be had in this build. No mediation adapters exist here.
 */
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, Object> getAdapterStatusMap();
}
