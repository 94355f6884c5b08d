/*
 * Stand-in for com.google.android.gms.ads.AdSize of the Google Mobile Ads SDK (play-services-ads),
 * which cannot be had in this build. Only the sizes the app uses.
 */
package com.google.android.gms.ads;

public final class AdSize {

    /** The standard 320x50 dp banner. */
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
