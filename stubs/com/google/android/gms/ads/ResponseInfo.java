/*
 * Stand-in for com.google.android.gms.ads.ResponseInfo of the Google Mobile Ads SDK (play-services-ads),
 * which cannot be had in this build. No mediation adapter ever serves an ad here.
 */
package com.google.android.gms.ads;

public final class ResponseInfo {

    public String getMediationAdapterClassName() {
        return null;
    }
}
