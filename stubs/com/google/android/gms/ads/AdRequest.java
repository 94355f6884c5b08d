/*
 * Stand-in for com.google.android.gms.ads.AdRequest of the Google Mobile Ads SDK (play-services-ads),
 * which cannot be had in this build. Only the members the app calls. A request carries nothing here.
 */
package com.google.android.gms.ads;

public class AdRequest {

    /** Error code of a load that found no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
